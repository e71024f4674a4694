/*
 * Converts a string to a value of the type named by its class name: boxed and primitive names such
 * as java.lang.Integer and int, primitive arrays by canonical name such as int[] read as JSON,
 * String unchanged, and any other class name loaded and read as JSON through GsonCodec.
 */
package com.bytedance.pumbaa.common.business.parser

import com.bytedance.pumbaa.common.business.json.GsonCodec.fromJson

object ValueParser {

  fun parseValue(value: String, type: String?): Any? {
    return when (type) {
      // 基础类型解析
      Int::class.javaObjectType.name, Integer.TYPE.name -> value.toInt()
      Float::class.javaObjectType.name, java.lang.Float.TYPE.name -> value.toFloat()
      Short::class.javaObjectType.name, java.lang.Short.TYPE.name -> value.toShort()
      Byte::class.javaObjectType.name, java.lang.Byte.TYPE.name -> value.toByte()
      Long::class.javaObjectType.name, java.lang.Long.TYPE.name -> value.toLong()
      Double::class.javaObjectType.name, java.lang.Double.TYPE.name -> value.toDouble()
      // single() throws unless the text is exactly one character, so "ab" fails.
      java.lang.Character::class.java.name, Character.TYPE.name -> value.single()
      // Only "true" in any letter case gives true; anything else is false.
      java.lang.Boolean::class.java.name, java.lang.Boolean.TYPE.name -> value.toBoolean()
      // 基础数组解析
      IntArray::class.java.canonicalName -> fromJson(value, IntArray::class.java) ?: intArrayOf()
      ShortArray::class.java.canonicalName -> fromJson(value, ShortArray::class.java) ?: shortArrayOf()
      FloatArray::class.java.canonicalName -> fromJson(value, FloatArray::class.java) ?: floatArrayOf()
      ByteArray::class.java.canonicalName -> fromJson(value, ByteArray::class.java) ?: byteArrayOf()
      CharArray::class.java.canonicalName -> fromJson(value, CharArray::class.java) ?: charArrayOf()
      DoubleArray::class.java.canonicalName -> fromJson(value, DoubleArray::class.java) ?: doubleArrayOf()
      LongArray::class.java.canonicalName -> fromJson(value, LongArray::class.java) ?: longArrayOf()
      BooleanArray::class.java.canonicalName -> fromJson(value, BooleanArray::class.java)
        ?: booleanArrayOf()

      // String类型单独处理
      String::class.java.name -> value
      // 非基础类型解析
      else ->
        if (value.isBlank()) {
          null
        } else {
          // 优先用传递过来的类型解析
          if (type != null) {
            // An unknown class name throws ClassNotFoundException, which is not caught here.
            val clazz = Class.forName(type)
            fromJson(value, clazz)
          } else {
            // 无法解析，直接abandon数据，不尝试传递原string
            null
          }
        }
    }
  }
}
