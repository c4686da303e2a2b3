/*
 * Nodes of a directed graph whose dispatch walks from a node through its children, marking each
 * reached child visited in per-request state. A level on each node can stop the walk at or below a
 * limit set in the request.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class VisitorNode {
   public ArrayList<VisitorNode> children = new ArrayList<>();
   public int level = -2147483648;

   /**
    * Appends child unless the same instance is already present, compared by identity.
    */
   public void addChild(VisitorNode child) {
      Iterator<VisitorNode> iterator = this.children.iterator();

      VisitorNode existing;
      do {
         if (!iterator.hasNext()) {
            this.children.add(child);
            return;
         }

         existing = iterator.next();
      } while(existing != child);

   }

   public boolean isEnabled(Request3 request) {
      // A node is blocked only when the request limits levels, maxLevel is not Integer.MIN_VALUE
      // and this level is at or below maxLevel. A node still at its default level is therefore
      // blocked by any such limit.
      return request.limitLevel && this.level <= request.maxLevel && request.maxLevel != -2147483648?false:true;
   }

   public void dispatch(Request3 request) {
      if (this.isEnabled(request)) {
         Iterator<VisitorNode> iterator = this.children.iterator();

         while(iterator.hasNext()) {
            VisitorNode child = iterator.next();
            // A child is marked before its own check, so a blocked child is still visited but its
            // children are not reached.
            child.markVisited(request, this);
            child.dispatch(request);
         }

      }
   }

   public Object evaluate(Request3 request) {
      return true;
   }

   public void markVisited(Request3 request, VisitorNode parent) {
      request.getState(this).visited = true;
   }

   public boolean isVisited(Request3 request) {
      return request.getState(this).visited;
   }

   public void updateLevel(int newLevel) {
      // The level only rises, keeping the highest value passed so far.
      this.level = Math.max(this.level, newLevel);
   }
}
