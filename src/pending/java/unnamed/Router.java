/*
 * Routes a request down a tree of path segments. The path comes from evaluating r.node and is
 * split on '/', and the handlers on root and on each matched node run from shallowest to deepest.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class Router extends VisitorNode {
    public RouteNode root = new RouteNode(null);

    @Override
    public void dispatch(Request3 r) {
        if (!isEnabled(r))
            return;

        try {
            String path = (String) r.node.evaluate(r);
            if (path == null)
                return;

            String[] pathParts = path.split("/");
            RouteNode node = root;

            // Going one past the last index lets the handlers on the final matched node run; for
            // "a/b", the root, a and b handlers fire.
            for (int i = 0; i <= pathParts.length; i++) {
                if (!node.handlers.isEmpty())
                    for (CollectionRequest h : node.handlers) {
                        h.markVisited(r, r.node);
                        h.dispatch(r);
                    }
				// An unmatched segment stops the walk, so deeper handlers never run.
				if (i < pathParts.length && node.children.containsKey(pathParts[i])) {
					node = node.children.get(pathParts[i]);
				} else {
					break;
				}
            }
        } catch (Exception e) {}
    }

    @Override
    public void markVisited(Request3 r, VisitorNode from) {
        super.markVisited(r, from);
        r.node = from;
    }

    public static class RouteNode {
        public HashMap<Object, RouteNode> children = new HashMap<>();
        public ArrayList<CollectionRequest> handlers = new ArrayList<>();
        public String path;
        
        public RouteNode(String p) {
            this.path = p;
        }
    }
}
