/*
 * Combines two child rules with its own EventRule check, and a node passes only if all three
 * accept it.
 */
package unnamed;

public class CompositeFilter extends EventRule {

    public ChildFilter leftFilter = new ChildFilter(this);
    public ChildFilter rightFilter = new ChildFilter(this);

    @Override
    public boolean accept(NodeTracker eventTypeNode) {
        // Checks are made in order with short-circuiting, so rightFilter and the base rule are
        // skipped once leftFilter rejects.
        return this.leftFilter.accept(eventTypeNode) && this.rightFilter.accept(eventTypeNode) && super.accept(eventTypeNode);
    }

    @Override
    public void setLevel(int level) {
        // Passes the level on to both children so they stay in step with the owner; enabled is
        // only copied when a child is built.
        super.setLevel(level);
        this.leftFilter.setLevel(level);
        this.rightFilter.setLevel(level);
    }

    public static class ChildFilter extends EventRule {

        public final CompositeFilter owner;

        public ChildFilter(CompositeFilter filter) {
            this.owner = filter;
            // Copies the owner's level and enabled as they stand while the owner's field
            // initializers run.
            this.level = this.owner.level;
            this.enabled = this.owner.enabled;
        }

        @Override
        public boolean accept(NodeTracker eventTypeNode) {
            return super.accept(eventTypeNode);
        }
    }
}
