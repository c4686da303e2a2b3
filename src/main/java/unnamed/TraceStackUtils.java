/*
 * Turns raw method-trace samples into TallyRecord lists, and trims or summarizes those lists. Each
 * raw long packs an entry flag in bit 63, a 20-bit method id in bits 43 to 62 and a 43-bit
 * timestamp in bits 0 to 42. structuredDataToStack pairs entries with exits into records carrying
 * cost and depth (group), merges adjacent duplicates through pushMergedFrame, closes still-open
 * entries at endTime, then reorders the list via buildTree and flattenTree. The other helpers
 * filter by total, pick a bottleneck method id, dump records as text, or shrink a list to a cap
 * with a pluggable TrimStrategy.
 */
package unnamed;

import android.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class TraceStackUtils {

    /**
     * One record in the call tree built by buildTree; the root has a null frame and depth 0.
     */
    public static final class StackNode {
        TallyRecord frame;
        /**
         * Set at creation to the node built just before this one; buildTree reassigns it only when
         * it attaches the node as a sibling.
         */
        StackNode parent;

        LinkedList<StackNode> children = new LinkedList<>();//就算没有子节点也会创建，没有回收

        StackNode(final TallyRecord frame, final StackNode parent) {
            this.frame = frame;
            this.parent = parent;
        }

        /**
         * Adds at the front, so children run from newest to oldest; flattenTree depends on this
         * order.
         */
        private void addChild(final StackNode node) {
            this.children.addFirst(node);
        }

        /**
         * Depth is the record's group value.
         */
        private int getDepth() {
            return frame == null ? 0 : frame.group;
        }
    }

    /**
     * Links records under root in list order and returns how many were read, or 0 when the first
     * record's group is not 0. A group 0 record hangs off root and a deeper one becomes the child
     * of the record before it; otherwise the walk climbs to a node no deeper than it and attaches
     * to that node's parent. Example: groups 0,1,2,1,0 give A under root, B under A, C under B, D
     * under A (climbing from C to B) and E under root.
     */
    public static int buildTree(final LinkedList<TallyRecord> hrs, final StackNode root) {
        StackNode prevNode = null;
        final ListIterator<TallyRecord> it = hrs.listIterator(0);
        int cnt = 0;
        while (it.hasNext()) {
            StackNode node = new StackNode(it.next(), prevNode);
            cnt++;

            if (prevNode == null && node.getDepth() != 0) {
                if (AppRuntime.isDebugEnabled()) {
                    LogUtil.warn("TraceDataUtils", "[stackToTree] SceneMethodsInfo begin error! why the first node'depth is not 0!");
                }
                return 0;
            }

            final int depth = node.getDepth();
            if (prevNode != null && depth != 0) {
                if (prevNode.getDepth() < depth) {
                    prevNode.addChild(node);
                } else {
                    // walk up from the previous node to the same depth
                    while (prevNode != null && prevNode.getDepth() > depth) {
                        prevNode = prevNode.parent;
                    }
                    // No ancestor at or above this depth: the node is counted but left out of the
                    // tree, and prevNode stays as it was.
                    if (prevNode == null) {
                        continue;
                    }
                    StackNode parent = prevNode.parent;
                    // With no parent the node is not attached, though it still becomes prevNode.
                    if (parent != null) {
                        node.parent = parent;
                        prevNode.parent.addChild(node);
                    }
                }
            } else {
                root.addChild(node);
            }

            prevNode = node;
        }
        LogUtil.info("SceneMethodsInfo", "[stackToTree] count [%d] ", cnt);
        return cnt;
    }

    /**
     * Writes frames back in preorder, each node before its subtree, with the newest-added sibling
     * first: children are appended oldest-first to the end of the stack and taken from the end.
     * The root's null frame is skipped.
     */
    private static void flattenTree(StackNode node, final LinkedList<TallyRecord> result) {
        LinkedList<StackNode> stack = new LinkedList<>();
        while (node != null) {
            if (node.frame != null) {
                result.add(node.frame);
            }
            if (!node.children.isEmpty()) {
                Iterator<StackNode> it = node.children.descendingIterator();
                while (it.hasNext()) {
                    stack.add(it.next());
                }
            }
            node = stack.pollLast();
        }
    }

    /**
     * Returns the kind of one bottleneck record plus a newline, or an empty string when records is
     * empty. Records whose total is at least 30 percent of accumulativeCost are ranked by (group +
     * 1) * total, highest first. Example: with 1000 the limit is 300, and totals 400 at group 0
     * and 350 at group 2 score 400 and 1050, so the second wins.
     */
    public static String summarizeTopMethod(List<TallyRecord> records, long accumulativeCost) {
        StringBuilder info = new StringBuilder();
        // find the bottleneck
        long costLimit = (long) (accumulativeCost * 0.3f);
        LinkedList<TallyRecord> finalRecords = new LinkedList<>();
        for (TallyRecord tallyRecord : records) {
            if (tallyRecord.total >= costLimit) {
                finalRecords.add(tallyRecord);
            }
        }

        Comparator<TallyRecord> SEVERE_COST_COMPARATOR = new Comparator<TallyRecord>() {
            @Override
            public int compare(TallyRecord object1, TallyRecord object2) {
                return Integer.compare(
                        (object2.group + 1) * object2.total,
                        (object1.group + 1) * object1.total
                );
            }
        };


        Collections.sort(finalRecords, SEVERE_COST_COMPARATOR);
        // If none reach the limit, the first input record is used; when several do, a leading
        // record of kind 1048574 is dropped and the next one is reported.
        if (finalRecords.isEmpty() && !records.isEmpty()) {
            finalRecords.add(records.get(0));
        } else if (finalRecords.size() > 1) {
            if (finalRecords.peek().kind == 1048574) {
                finalRecords.removeFirst();
            }
        }
        // Only the first record is appended; the loop stops after one pass.
        for (final Iterator<TallyRecord> iterator = finalRecords.iterator(); iterator.hasNext(); ) {
            final TallyRecord sMethod = iterator.next();
            info.append(sMethod.kind + "\n");
            break;
        }
        return info.toString();
    }

    /**
     * 删除比指定长度小的元素
     */
    public static void removeShorterThan(final List<TallyRecord> list,
                                         final int lengthLimit) {
        // A negative limit empties the list; otherwise records with total below it are removed,
        // scanning from the end.
        if (lengthLimit < 0) {
            list.clear();
            return;
        }
        final ListIterator<TallyRecord> it = list.listIterator(list.size());
        while (it.hasPrevious()) {
            final TallyRecord hr = it.previous();
            if (hr.total < lengthLimit) {
                it.remove();
            }
        }
    }

    /**
     * 将每条记录逐行写入result，并返回其中最大的耗时
     */
    public static long dumpStack(final LinkedList<TallyRecord> stack,
                                 final StringBuilder result) {
        // Starting at 0, an empty list yields 0 and negative totals never raise the maximum.
        long maxCost = 0;
        for (final Iterator<TallyRecord> it = stack.iterator(); it.hasNext(); ) {
            final TallyRecord record = it.next();
            result.append(record.toString());
            result.append('\n');

            if (maxCost < record.total) {
                maxCost = record.total;
            }
        }

        return maxCost;
    }


    /**
     * Pairs entry and exit samples from rawData into records added to stack, then reorders stack
     * through buildTree and flattenTree. methodId names the outermost method, and 0 or less uses
     * 1048574; with isStrict, samples are ignored until that method's entry appears. Entries never
     * exited are closed at endTime, and a stackCap above 0 drops them when the depth exceeds it. A
     * negative pairing cost clears stack and returns.
     */
    public static void structuredDataToStack(final int methodId, final long[] rawData,
                                             final LinkedList<TallyRecord> stack,
                                             final boolean isStrict,
                                             long endTime, final int stackCap) {
        if (rawData == null || rawData.length == 0) {
            return;
        }
        final boolean checkValidMethod = methodId > 0;

        // Leading samples at or after the last sample's time are skipped; a zero last sample sets
        // the bound to Long.MAX_VALUE, so nothing is skipped.
        long lastTime = rawData[rawData.length - 1] != 0 ? getTimestamp(rawData[rawData.length - 1]) : Long.MAX_VALUE;
        int startIndex = 0;

        // skip the leading records whose time is not before the last one
        while (startIndex < rawData.length && getTimestamp(rawData[startIndex]) >= lastTime) {
            startIndex++;
        }

        int index = startIndex;
        boolean stackFullMethod = false;

        final LinkedList<Long> rawStack = new LinkedList<>();
        int realStackSize = 0;
        int realStackCap = !checkValidMethod ? 1048574 : methodId;

        while (index < rawData.length) {
            final long out = rawData[index++];

            // Zero words are empty slots.
            if (0 == out) {
                continue;
            }

            // Strict mode ignores everything before the first entry of the outermost method; once
            // that entry is seen the flag stays set.
            if (isStrict) {
                if (isInFlag(out)) {
                    if (realStackCap == getMethodId(out)) {
                        stackFullMethod = true;
                    }
                }
                if (!stackFullMethod) {
                    if (getMethodId(out) > 1048000) {
                        LogUtil.info("SceneMethodsInfo", "s2 pass this method[%s], isIn [%b] ", getMethodId(out), isInFlag(out));
                    }
                    continue;
                }
            }

            if (isInFlag(out)) {
                // A new entry of the outermost method drops every pending entry recorded before it
                // and resets the depth.
                if (getMethodId(out) == realStackCap) {
                    rawStack.clear();// 清掉最外层method之前的data
                    realStackSize = 0;
                }
                realStackSize += 1;
                rawStack.push(out);
                continue;
            }

            final int outMethodId = getMethodId(out);

            // An exit pops entries until one with the same method id turns up or the stack runs
            // dry; everything popped goes into popedStack with the outermost at the head.
            if (!rawStack.isEmpty()) {
                long in = rawStack.pop();
                int inMethodId = getMethodId(in);
                realStackSize -= 1;

                final LinkedList<Long> popedStack = new LinkedList<>();
                popedStack.push(in);
                while (inMethodId != outMethodId && !rawStack.isEmpty()) {
                    if (AppRuntime.isDebugEnabled()) {
                        LogUtil.info("TraceDataUtils", "pop inMethodId[%s] to continue match ouMethodId[%s]", inMethodId, outMethodId);
                    }
                    in = rawStack.pop();
                    inMethodId = getMethodId(in);
                    realStackSize -= 1;
                    popedStack.push(in);
                }
                // If no match was found and the outermost popped entry is the outermost method,
                // the entries are pushed back in their old order and this exit is dropped.
                if (inMethodId != outMethodId && inMethodId == realStackCap) {
                    AppRuntime.isDebugEnabled();
                    for (final Long item : popedStack) {
                        rawStack.push(item);// can't find outMethod pair, push stacked method
                    }
                    realStackSize = realStackSize + rawStack.size();
                    continue;
                }

                // The time offset is added to both ends, so it cancels in cost but shifts the
                // stored inTime.
                final long outTime = getTimestamp(out) + TimeUtil.getTimeOffset();
                while (popedStack.size() != 0) {
                    final long itemIn = popedStack.pop();
                    final long inTime = getTimestamp(itemIn) + TimeUtil.getTimeOffset();
                    // Each popped entry becomes a record costing exit time minus its own entry
                    // time, e.g. entry 100 and exit 130 give 30, at the depth left after popping.
                    final long cost = outTime - inTime;

                    // A negative cost means the timestamps are out of order, so all results are
                    // dropped.
                    if (cost < 0) {
                        if (AppRuntime.isDebugEnabled()) {
                            LogUtil.warn("TraceDataUtils", "[structuredDataToStack] trace during invalid:%d", cost);
                        }
                        rawStack.clear();
                        stack.clear();
                        return;
                    }

                    final TallyRecord stackItem = new TallyRecord(outMethodId,
                            (int) cost, inTime, realStackSize);
                    pushMergedFrame(stack, stackItem);
                }
            } else {
                if (AppRuntime.isDebugEnabled()) {
                    LogUtil.info("TraceDataUtils", "[structuredDataToStack] method[%s] not found in! ", outMethodId);
                }
            }
        }

        LogUtil.info("SceneMethodsInfo", "structuredDataToStack inner, result.size: " + stack.size() + ", " + rawStack.size());
        // Entries still open are closed at endTime, with depth taken as the number of entries
        // beneath them.
        while (!rawStack.isEmpty()) {// never out
            final long out = rawStack.pop();

            final int outMethodId = getMethodId(out);
            final boolean isIn = isInFlag(out);
            final long inTime = getTimestamp(out) + TimeUtil.getTimeOffset();

            if (AppRuntime.isDebugEnabled()) {
                LogUtil.info("TraceDataUtils", "[structuredDataToStack] has never out method[%s], isIn:%s, inTime:%s, endTime:%s,rawData size:%s",
                        outMethodId, isIn, inTime, endTime, rawStack.size());
            }

            if (!isIn) {
                if (AppRuntime.isDebugEnabled()) {
                    LogUtil.warn("TraceDataUtils", "[structuredDataToStack] why has out Method[%s]? is wrong! ", outMethodId);
                }
                continue;
            }

            // realStackSize does not change in this loop, so this check keeps or drops every
            // leftover entry alike.
            if (stackCap > 0 && realStackSize > stackCap) {
                continue;
            }
            int cost = (int) (endTime - inTime);
            final TallyRecord stackItem = new TallyRecord(outMethodId,
                    cost, inTime, rawStack.size());
            pushMergedFrame(stack, stackItem);
        }

        // Rebuilds stack in the order flattenTree produces from the tree over its current
        // contents.
        StackNode root = new StackNode(null, null);
        buildTree(stack, root);
        stack.clear();
        flattenTree(root, stack);
    }

    /**
     * Same decoding with 1048574 as the outermost method and no depth cap.
     */
    public static void structuredDataToStackAll(final long[] rawData,
                                                final LinkedList<TallyRecord> stack,
                                                final boolean isStrict,
                                                long endTime) {
        structuredDataToStack(1048574, rawData, stack,
                isStrict, endTime, -1);
    }

    /**
     * Adds item at the head of stack, unless the head has the same kind and the same non-zero
     * group; then item's total is folded into the head through add, and a total of exactly 5000 is
     * first replaced by the head's total. Returns the total of whichever record now holds the
     * value.
     */
    private static int pushMergedFrame(final LinkedList<TallyRecord> stack, final TallyRecord item) {
        if (AppRuntime.isDebugEnabled()) {
            Log.v("TraceDataUtils", "method:" + item);
        }
        TallyRecord top = !stack.isEmpty() ? stack.peek() : null;
        boolean mergeState = top != null && top.kind == item.kind && top.group == item.group && item.group != 0;
        if (mergeState) {
            item.total = item.total == 5000 ? top.total : item.total;
            top.add(item.total);
            return top.total;
        }
        stack.push(item);
        return item.total;
    }

    /**
     * The low 43 bits hold the timestamp.
     */
    private static long getTimestamp(final long rawData) {
        return rawData & 0x7ffffffffffL;
    }

    /**
     * Bit 63 set marks an entry; clear marks an exit.
     */
    private static boolean isInFlag(final long rawData) {
        return ((rawData >> 63) & 0x1) == 1;
    }

    /**
     * Bits 43 to 62 hold a 20-bit method id, so ids run from 0 to 1048575.
     */
    public static int getMethodId(final long rawData) {
        return (int) ((rawData >> 43) & 0xfffffL);
    }

    /**
     * Like removeShorterThan, but null entries are kept and a negative limit does not empty the
     * list.
     */
    public static void removeNullOrShorter(final List<TallyRecord> list,
                                           final int lengthLimit) {
        final ListIterator<TallyRecord> it = list.listIterator(list.size());
        while (it.hasPrevious()) {
            final TallyRecord hr = it.previous();
            if (hr != null && hr.total < lengthLimit) {
                it.remove();
            }
        }
    }

    /**
     * Shrinks list to at most cap records; a negative cap empties it. Each round, numbered from 1,
     * scans from the end and removes the records the strategy flags for that round, returning as
     * soon as the size reaches cap. Rounds stop after getMaxRounds, and trimList handles whatever
     * still exceeds cap. Example: totals 5,15,25,35,45, cap 2 and a rule removing totals below 10
     * times round: round 1 drops 5, round 2 drops 15, round 3 drops 25 and returns.
     */
    public static void trimWithStrategy(final List<TallyRecord> list,
                                        final int cap, final TrimStrategy strategy) {
        if (cap < 0) {
            list.clear();
            return;
        }

        int size = list.size();
        int round = 1;

        while (size > cap) {
            final ListIterator<TallyRecord> it = list.listIterator(list.size());
            while (it.hasPrevious()) {
                final TallyRecord hr = it.previous();
                if (strategy.shouldRemove(hr.total, round)) {
                    it.remove();
                    if (--size <= cap) {
                        return;
                    }
                }
            }
            size = list.size();
            round++;
            // This check comes after the first pass, so at least one round always runs when the
            // list is over cap.
            if (strategy.getMaxRounds() < round) {
                break;
            }
        }

        size = list.size();
        if (size > cap) {
            strategy.trimList(list, size);
        }
    }

    /**
     * 根据当前大小，可删除的最大轮数等条件决策是否删除元素
     */
    public interface TrimStrategy {
        /**
         * @param cost  当前元素耗时
         * @param round 当前循环轮数，从1开始
         */
        boolean shouldRemove(long cost, int round);

        /**
         * @return 最大删除轮数
         */
        int getMaxRounds();

        /**
         * 轮数终止后依然需要减少元素个时的调用此接口
         *
         * @param list 元素列表
         * @param size 当前元素个数
         */
        void trimList(final List<TallyRecord> list, int size);
    }

}
