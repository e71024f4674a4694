package com.ss.android.ugc.aweme.tv.agegate.policy

/**
 * Two nodes are equal only when all five fields match, including the parent node and the children
 * list, so equality walks both up and down the tree.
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
        if (pre != other.pre) return false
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
        result = 31 * result + (pre?.hashCode() ?: 0)
        result = 31 * result + (children?.hashCode() ?: 0)
        return result
    }
}
