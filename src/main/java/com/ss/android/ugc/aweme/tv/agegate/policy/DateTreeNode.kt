package com.ss.android.ugc.aweme.tv.agegate.policy

/**
 * Two nodes are equal only when all five fields match, including the parent node and the children
 * list; the parent is matched by its own num, realNum and pos, so equality walks down the tree only.
 */
class DateTreeNode(val num: Int,
                   val realNum: Int,
                   private val pos: Int,
                   val pre: DateTreeNode?,
                   var children: ArrayList<DateTreeNode>?) {

    override fun toString(): String {
        return "num: $num, realNum: $realNum, pos: $pos, pre: ${pre?.num}, children: ${children?.size}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DateTreeNode) return false

        if (num != other.num) return false
        if (realNum != other.realNum) return false
        if (pos != other.pos) return false
        if (!sameShallow(pre, other.pre)) return false
        if (children != other.children) return false

        return true
    }

    /**
     * Uses the same five fields as equals, so equal nodes always hash alike.
     */
    override fun hashCode(): Int {
        var result = num
        result = 31 * result + realNum
        result = 31 * result + pos
        result = 31 * result + (pre?.let { (31 * it.num + it.realNum) * 31 + it.pos } ?: 0)
        result = 31 * result + (children?.hashCode() ?: 0)
        return result
    }

    private fun sameShallow(a: DateTreeNode?, b: DateTreeNode?): Boolean {
        if (a === b) return true
        if (a == null || b == null) return false
        return a.num == b.num && a.realNum == b.realNum && a.pos == b.pos
    }
}
