/*
 * Protobuf message in Wire's generated form for one background task sample: repeated MethodStack
 * entries (tag 1), an int64 interval_time (tag 2), a scene string (tag 3), a TimeInfo (tag 4) and
 * a TimeStampRange (tag 100). BackgroundTask carries a list of these. Values come from
 * Builder.build or ADAPTER.decode, and both paths go through the six-argument constructor, which
 * copies stacks into an unmodifiable list. The adapter writes fields in tag order with unknown
 * fields last, and decode accepts fields in any order, keeping tags it does not recognise.
 */
package com.bytedance.otis.protos;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

import java.io.IOException;
import java.util.List;

public final class BackgroundTaskInfo extends Message<BackgroundTaskInfo, BackgroundTaskInfo.Builder> {

  /**
   * Shared adapter; BackgroundTask's adapter also calls it for each element of its repeated field.
   */
  public static final ProtoAdapter<BackgroundTaskInfo> ADAPTER = new ProtoAdapter_BackgroundTaskInfo();

  @WireField(
      tag = 1,
      adapter = "com.bytedance.otis.protos.MethodStack#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<MethodStack> stacks;

  /**
   * Boxed, so null means absent on the wire, which is different from an explicit 0.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long interval_time;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String scene;

  @WireField(
      tag = 4,
      adapter = "com.bytedance.otis.protos.TimeInfo#ADAPTER"
  )
  public TimeInfo time_info;

  /**
   * Tag 100 is above 15, so its key takes two bytes: (100 << 3) | 2 = 802, which needs two varint
   * bytes because it exceeds 127.
   */
  @WireField(
      tag = 100,
      adapter = "com.bytedance.otis.protos.TimeStampRange#ADAPTER"
  )
  public TimeStampRange time_stamp_range;

  public BackgroundTaskInfo(List<MethodStack> stacks, Long interval_time, String scene, TimeInfo time_info, TimeStampRange time_stamp_range) {
    this(stacks, interval_time, scene, time_info, time_stamp_range, ByteString.EMPTY);
  }

  public BackgroundTaskInfo(List<MethodStack> stacks, Long interval_time, String scene, TimeInfo time_info, TimeStampRange time_stamp_range, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The copy keeps the message's list apart from the caller's; a stream with no tag-1 entries
    // gives an empty list.
    this.stacks = Internal.immutableCopyOf("stacks", stacks);
    this.interval_time = interval_time;
    this.scene = scene;
    this.time_info = time_info;
    this.time_stamp_range = time_stamp_range;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Mutable copy so the builder can add or replace stacks without changing this message.
    builder.stacks = Internal.copyOf("stacks", stacks);
    builder.interval_time = interval_time;
    builder.scene = scene;
    builder.time_info = time_info;
    builder.time_stamp_range = time_stamp_range;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BackgroundTaskInfo)) return false;
    BackgroundTaskInfo o = (BackgroundTaskInfo) other;
    // stacks is compared directly because it is set from a list in the constructor; the other
    // fields go through Internal.equals, which handles nulls.
    return Internal.equals(unknownFields(), o.unknownFields())
        && stacks.equals(o.stacks)
        && Internal.equals(interval_time, o.interval_time)
        && Internal.equals(scene, o.scene)
        && Internal.equals(time_info, o.time_info)
        && Internal.equals(time_stamp_range, o.time_stamp_range);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field; 0 marks it as not yet computed, so a real hash of 0
    // is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + stacks.hashCode();
      // Absent optional fields add 0 at their step, so a message with nothing set hashes from
      // unknownFields alone.
      result = result * 37 + (interval_time != null ? interval_time.hashCode() : 0);
      result = result * 37 + (scene != null ? scene.hashCode() : 0);
      result = result * 37 + (time_info != null ? time_info.hashCode() : 0);
      result = result * 37 + (time_stamp_range != null ? time_stamp_range.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!stacks.isEmpty()) builder.append(", stacks=").append(stacks);
    if (interval_time != null) builder.append(", interval_time=").append(interval_time);
    if (scene != null) builder.append(", scene=").append(scene);
    if (time_info != null) builder.append(", time_info=").append(time_info);
    if (time_stamp_range != null) builder.append(", time_stamp_range=").append(time_stamp_range);
    // Same prefix trick as BackgroundTask: with only scene "s" the text ", scene=s" becomes
    // "BackgroundTaskInfo{scene=s}", and with nothing set the result is "BackgroundTaskInfo{}".
    return builder.replace(0, 2, "BackgroundTaskInfo{").append('}').toString();
  }

  static final class ProtoAdapter_BackgroundTaskInfo extends ProtoAdapter<BackgroundTaskInfo> {
    public ProtoAdapter_BackgroundTaskInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, BackgroundTaskInfo.class);
    }

    @Override
    public int encodedSize(BackgroundTaskInfo value) {
      // The sum must match what encode writes: each absent field and an empty stacks list add 0,
      // and unknown fields add their raw byte length.
      return MethodStack.ADAPTER.asRepeated().encodedSizeWithTag(1, value.stacks)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.interval_time)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.scene)
          + TimeInfo.ADAPTER.encodedSizeWithTag(4, value.time_info)
          + TimeStampRange.ADAPTER.encodedSizeWithTag(100, value.time_stamp_range)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BackgroundTaskInfo value) throws IOException {
      MethodStack.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.stacks);
      // INT64 writes a varint, so a negative interval_time takes the full ten bytes.
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.interval_time);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.scene);
      TimeInfo.ADAPTER.encodeWithTag(writer, 4, value.time_info);
      // Written after tag 4 to keep ascending tag order.
      TimeStampRange.ADAPTER.encodeWithTag(writer, 100, value.time_stamp_range);
      // Unknown fields come last, as raw bytes.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BackgroundTaskInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Fields may arrive in any order; a repeated optional tag overwrites the earlier value, and
      // the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 entry appends one MethodStack, keeping wire order.
          case 1: builder.stacks.add(MethodStack.ADAPTER.decode(reader)); break;
          case 2: builder.interval_time(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.scene(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.time_info(TimeInfo.ADAPTER.decode(reader)); break;
          case 100: builder.time_stamp_range(TimeStampRange.ADAPTER.decode(reader)); break;
          // Unknown tags are decoded with the adapter for their wire encoding and stored, so
          // re-encoding keeps them.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<BackgroundTaskInfo, Builder> {
    public List<MethodStack> stacks;

    public Long interval_time;

    public String scene;

    public TimeInfo time_info;

    public TimeStampRange time_stamp_range;

    public Builder() {
      // Empty mutable list so decode can append to it and build never sees null.
      stacks = Internal.newMutableList();
    }

    public Builder stacks(List<MethodStack> stacks) {
      // Null elements are rejected here; the list itself is stored as given and copied only in
      // build.
      Internal.checkElementsNotNull(stacks);
      this.stacks = stacks;
      return this;
    }

    public Builder interval_time(Long interval_time) {
      this.interval_time = interval_time;
      return this;
    }

    public Builder scene(String scene) {
      this.scene = scene;
      return this;
    }

    public Builder time_info(TimeInfo time_info) {
      this.time_info = time_info;
      return this;
    }

    public Builder time_stamp_range(TimeStampRange time_stamp_range) {
      this.time_stamp_range = time_stamp_range;
      return this;
    }

    @Override
    public BackgroundTaskInfo build() {
      // Unknown fields gathered by addUnknownField or addUnknownFields are joined into one
      // ByteString here.
      return new BackgroundTaskInfo(stacks, interval_time, scene, time_info, time_stamp_range, buildUnknownFields());
    }
  }
}
