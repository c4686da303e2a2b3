package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Routes events through a tree of path segments, firing the filters registered on each node along
 * the way.
 */
public class PathRouter extends EventRule {

    public PathRouter()
    {
        root = new RouteNode(null);
    }

    public RouteNode root;

    @Override
    public void onEvent(NodeTracker event) {
        if (!accepts(event)) return;
        try {

            String path = (String) event.root.getValue(event);
            if (path == null) return;


            // Splitting "/a/b" gives "", "a", "b", so a leading slash needs an empty-string child
            // under root. Each node's filters fire before the walk descends. The node reached by
            // the last segment is fired after this loop.
            String[] parts = path.split("/");
            RouteNode node = root;
            for (int i=0; i<parts.length; ++i)
            {
                if (!node.listeners.isEmpty())
                {
                    for (RegexFilter filter : node.listeners)
                    {
                        filter.attach(event, event.root);
                        filter.onEvent(event);
                    }
                }
                if (node.children.containsKey(parts[i]))
                {
                    node = node.children.get(parts[i]);
                }
                else
                {
                    // Routing stops at the first segment with no matching child.
                    return;
                }
            }
            for (RegexFilter filter : node.listeners)
            {
                filter.attach(event, event.root);
                filter.onEvent(event);
            }
        }
        catch (Exception ex)
        {
            // routing failures are ignored
        }
    }

    @Override
    public void attach(NodeTracker parent, EventRule rule) {
        super.attach(parent, rule);
        // Makes this rule the parent's root, which onEvent reads the path from.
        parent.root = rule;
    }

    public static class RouteNode
    {
        /**
         * Keys are declared as Object but looked up with String segments, so only String keys ever
         * match.
         */
        public HashMap<Object, RouteNode> children = new HashMap<Object, RouteNode>();
        public ArrayList<RegexFilter> listeners = new ArrayList<RegexFilter>();
        public String name;

        public RouteNode(String name)
        {
            this.name = name;
        }
    }
 }
