/*
 * Collects one timestamp per switch node, keyed by node name. reportIfComplete then checks the
 * set: when all five are present and nodes 3 to 5 are tied to node 2's video, it sends four
 * consecutive gaps as a video_switch_quality event on a single background thread. Every check
 * clears the records, whether it reports or not, so each switch starts from an empty map.
 */
package com.ss.android.ugc.aweme.tv.analytics

import bolts.Task
import com.bytedance.common.utility.collection.CollectionUtils
import com.ss.android.ugc.aweme.tv.perf.PerfEventReporter
import org.json.JSONObject
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * 用来记录视频切换过程中关键节点的时间戳，五个节点齐全且属于同一视频时上报各节点之间的耗时。
 */
object VideoSwitchRecorder {
    private const val TAG = "TVVideoSwitchRecorder"

    private val nodeRecords: MutableMap<String, NodeRecord> = HashMap()
    private val requiredNodes = setOf(
        SwitchNode.N1_PAUSE_VIDEO_FOR_NEXT.name,
        SwitchNode.N2_TRY_PLAY_START.name,
        SwitchNode.N3_TRY_PLAY_WITH_INITIAL_START.name,
        SwitchNode.N4_TRY_PLAY_WITH_INITIAL_END.name,
        SwitchNode.N5_ON_PREPARE_PLAY_START.name
    )
    /**
     * One thread, so reports are sent in the order they are submitted.
     */
    private val executor = Executors.newSingleThreadExecutor()

    fun recordNode(node: String, aid: String) {
        try {
            // A node seen twice discards everything, including the new timestamp, so a restarted
            // switch begins again with no nodes.
            if (nodeRecords.contains(node)) {
                clearRecords()
            } else {
                nodeRecords[node] = NodeRecord(aid, System.currentTimeMillis())
            }
        } catch (e: Exception) {
            clearRecords()
        }
    }

    fun reportIfComplete() {
        try {
            // Set difference: any required node name without a record means the switch is
            // incomplete, and the partial data is dropped.
            if (!CollectionUtils.isEmpty(requiredNodes - nodeRecords.keys)) {
                clearRecords()
                return
            }

            val n1 = nodeRecords[SwitchNode.N1_PAUSE_VIDEO_FOR_NEXT.name]
            val n2 = nodeRecords[SwitchNode.N2_TRY_PLAY_START.name]
            val n3 = nodeRecords[SwitchNode.N3_TRY_PLAY_WITH_INITIAL_START.name]
            val n4 = nodeRecords[SwitchNode.N4_TRY_PLAY_WITH_INITIAL_END.name]
            val n5 = nodeRecords[SwitchNode.N5_ON_PREPARE_PLAY_START.name]

            val targetAid = n2?.aid
            // Only nodes 3, 4 and 5 are compared against node 2's aid; node 1's aid is not
            // checked.
            if (n1 == null || n2 == null || n3 == null || n4 == null || n5 == null ||
                n3.aid != targetAid || n4.aid != targetAid || n5.aid != targetAid) {
                clearRecords()
                return
            }

            // The arguments go in n2, n1 order to match the task's tryPlay and pause parameters.
            // Example: nodes at 1000, 1040, 1050, 1200 and 1230 ms give durations 40, 10, 150 and
            // 30. The task holds its own NodeRecord references, so clearing the map right after
            // does not affect it.
            Task.call(
                DurationReportTask(n2, n1, n3, n4, n5),
                executor
            )
            clearRecords()
        } catch (e: Exception) {
            clearRecords()
        }
    }

    private fun clearRecords() {
        nodeRecords.clear()
    }

    private class DurationReportTask(
        private val tryPlayNode: NodeRecord,
        private val pauseNode: NodeRecord,
        private val initialStart: NodeRecord,
        private val initialEnd: NodeRecord,
        private val prepareStart: NodeRecord
    ) : Callable<Void?> {
        override fun call(): Void? {
            return reportDurations()
        }

        private fun reportDurations(): Void? {
            PerfEventReporter.logEvent("video_switch_quality", JSONObject().also {
                it.put("duration_1_pause_video_for_next",
                    tryPlayNode.timestamp - pauseNode.timestamp
                )
                it.put("duration_2_try_play",
                    initialStart.timestamp - tryPlayNode.timestamp
                )
                it.put("duration_3_try_play_with_initial_start",
                    initialEnd.timestamp - initialStart.timestamp
                )
                it.put("duration_4_try_play_with_initial_end",
                    prepareStart.timestamp - initialEnd.timestamp
                )
            })
            return null
        }
    }

    data class NodeRecord(val aid: String, val timestamp: Long)

    enum class SwitchNode {
        N1_PAUSE_VIDEO_FOR_NEXT,
        N2_TRY_PLAY_START,
        N3_TRY_PLAY_WITH_INITIAL_START,
        N4_TRY_PLAY_WITH_INITIAL_END,
        N5_ON_PREPARE_PLAY_START
    }
}
