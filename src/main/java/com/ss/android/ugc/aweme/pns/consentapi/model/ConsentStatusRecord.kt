package com.ss.android.ugc.aweme.pns.consentapi.model

import com.google.gson.annotations.SerializedName

/**
 * Fetch服务端API对应实体
 */
data class ConsentStatusRecord(
    @SerializedName("id")
    val id: String = "",

    @SerializedName("category")
    val category: String = "",

    @SerializedName("type")
    val type: String = "",

    @SerializedName("name")
    val name: String = "",

    @SerializedName("version")
    val version: Int = 0,

    @SerializedName("created_at")
    val createdAt: Long = 0L,

    @SerializedName("created_by")
    val createdBy: String = "",

    @SerializedName("updated_at")
    val updatedAt: Long = 0L,

    @SerializedName("updated_by")
    val updatedBy: String = "",

    @SerializedName("regions")
    val regions: List<String> = ArrayList(),

    @SerializedName("regions_op")
    val regionsOp: String = "",

    @SerializedName("description")
    val description: String = "",

    @SerializedName("validator")
    val validator: String = "",

    @SerializedName("owners")
    val owners: List<String> = ArrayList(),

    @SerializedName("meta")
    val meta: String = "",

    @SerializedName("status")
    val status: String = "ACTIVE",

    @SerializedName("parent_id")
    val parentID: String = "",

    @SerializedName("key")
    val key: String = "",

    @SerializedName("channel")
    val channel: String = "",

    @SerializedName("record")
    val record: LightConsentRecord = LightConsentRecord(),

    @SerializedName("products")
    val products: Long = 0L
)
