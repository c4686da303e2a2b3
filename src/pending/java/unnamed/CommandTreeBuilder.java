/*
 * Turns a postfix instruction list into an expression tree with a stack. Operators and functions
 * take their operand or argument count of nodes off the stack as children. Every other instruction
 * becomes a leaf.
 */
package unnamed;

import java.util.List;
import java.util.Stack;

public class CommandTreeBuilder {
    public static ExprNode buildTree(List<InstructionSource> instructions) {
        Stack<ExprNode> stack = new Stack<>();
        for (InstructionSource instruction : instructions) {
            ExprNode node = new ExprNode(instruction);
            int childrenNum = 0;
            if (instruction instanceof OperatorInstruction) {
                OperatorInstruction op = (OperatorInstruction) instruction;
                childrenNum = op.getOperandCount();
            } else if (instruction instanceof FunctionInstruction) {
                FunctionInstruction op = (FunctionInstruction) instruction;
                childrenNum = op.getArgumentCount();
            }
            // Children are read bottom-up so they keep their source order. For "a b +", the + node
            // gets children a then b; "a b + c *" ends as *(+(a,b), c).
            for (int i = childrenNum; i > 0; i--) {
                node.addChild(stack.get(stack.size() - i));
            }
            for (int i = 0; i < childrenNum; i++) {
                stack.pop();
            }
            stack.push(node);
        }
        // Anything other than exactly one remaining node, for example an empty list or extra
        // operands, is rejected. Too few operands fail earlier inside stack.get.
        if (stack.size() != 1) {
            throw new IllegalArgumentException("could not build command tree");
        }
        return stack.pop();
    }
}
