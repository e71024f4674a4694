/*
 * Protobuf message in Wire's generated form, carrying a method_mapping string (tag 1) and a
 * repeated list of BackgroundTaskInfo entries (tag 2). Instances come from Builder.build or from
 * ADAPTER.decode, and both paths end in the three-argument constructor. ADAPTER writes known
 * fields in tag order and then the raw unknown fields kept from decoding, so re-encoding a decoded
 * message keeps tags this class does not know. newBuilder copies the list so that edits made
 * through the builder do not reach the message.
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

public final class BackgroundTask extends Message<BackgroundTask, BackgroundTask.Builder> {

  /**
   * Shared adapter for size, encode and decode; it is also handed to the Message superclass in the
   * constructor.
   */
  public static final ProtoAdapter<BackgroundTask> ADAPTER = new ProtoAdapter_BackgroundTask();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String method_mapping;

  /**
   * A message with no tag-2 entries decodes to an empty list, since the builder starts with one.
   */
  @WireField(
      tag = 2,
      adapter = "com.bytedance.otis.protos.BackgroundTaskInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<BackgroundTaskInfo> background_task_info;

  public BackgroundTask(String method_mapping, List<BackgroundTaskInfo> background_task_info) {
    this(method_mapping, background_task_info, ByteString.EMPTY);
  }

  public BackgroundTask(String method_mapping, List<BackgroundTaskInfo> background_task_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.method_mapping = method_mapping;
    // Stored as an unmodifiable copy, so later changes to the caller's or builder's list do not
    // show through.
    this.background_task_info = Internal.immutableCopyOf("background_task_info", background_task_info);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.method_mapping = method_mapping;
    // A mutable copy, so decode-style add calls and edits work on the builder without touching
    // this message.
    builder.background_task_info = Internal.copyOf("background_task_info", background_task_info);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BackgroundTask)) return false;
    BackgroundTask o = (BackgroundTask) other;
    // Unknown fields count toward equality, so two messages with the same known fields but
    // different extra tags are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(method_mapping, o.method_mapping)
        && background_task_info.equals(o.background_task_info);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field inherited from Message; 0 means not yet computed, so a message
    // whose hash really is 0 recomputes it on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (method_mapping != null ? method_mapping.hashCode() : 0);
      result = result * 37 + background_task_info.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (method_mapping != null) builder.append(", method_mapping=").append(method_mapping);
    if (!background_task_info.isEmpty()) builder.append(", background_task_info=").append(background_task_info);
    // Each present field adds a leading ", ", and replace(0, 2, ...) swaps the first one for the
    // prefix: with only method_mapping "m" the text ", method_mapping=m" becomes
    // "BackgroundTask{method_mapping=m}"; with nothing set the empty builder gives
    // "BackgroundTask{}".
    return builder.replace(0, 2, "BackgroundTask{").append('}').toString();
  }

  static final class ProtoAdapter_BackgroundTask extends ProtoAdapter<BackgroundTask> {
    public ProtoAdapter_BackgroundTask() {
      super(FieldEncoding.LENGTH_DELIMITED, BackgroundTask.class);
    }

    @Override
    public int encodedSize(BackgroundTask value) {
      // A null method_mapping and an empty list each add 0 bytes, since Wire skips absent values.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.method_mapping)
          + BackgroundTaskInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.background_task_info)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BackgroundTask value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.method_mapping);
      BackgroundTaskInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.background_task_info);
      // Unknown fields are written as raw bytes after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BackgroundTask decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket this message's bytes; nextTag returns -1 once they are
      // used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.method_mapping(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-2 occurrence appends one element, so repeated entries build up in wire order.
          case 2: builder.background_task_info.add(BackgroundTaskInfo.ADAPTER.decode(reader)); break;
          default: {
            // Unknown tags are decoded by their own wire encoding and kept, so encode can write
            // them back.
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

  public static final class Builder extends Message.Builder<BackgroundTask, Builder> {
    public String method_mapping;

    public List<BackgroundTaskInfo> background_task_info;

    public Builder() {
      // Starts with an empty mutable list so decode can add to it directly and build never gets a
      // null list.
      background_task_info = Internal.newMutableList();
    }

    public Builder method_mapping(String method_mapping) {
      this.method_mapping = method_mapping;
      return this;
    }

    public Builder background_task_info(List<BackgroundTaskInfo> background_task_info) {
      // Rejects null elements; the list is kept as given and copied only when build runs.
      Internal.checkElementsNotNull(background_task_info);
      this.background_task_info = background_task_info;
      return this;
    }

    @Override
    public BackgroundTask build() {
      return new BackgroundTask(method_mapping, background_task_info, buildUnknownFields());
    }
  }
}
