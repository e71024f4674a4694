/*
 * Wire protobuf message for one stack sample: repeated int64 field 1 holds the method ids and
 * int32 field 2 holds the sample count. The nested adapter turns messages into bytes and back,
 * decoding into the Builder, whose build() makes the immutable message; newBuilder goes the other
 * way for edits. Tags this class doesn't know are kept as unknown fields on decode and written
 * back on encode, so they survive a round trip.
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

/**
 * One sampled call stack of a background task: the ids of its methods, outermost first (names
 * through BackgroundTask.method_mapping), and how many samples found it.
 */
public final class MethodStack extends Message<MethodStack, MethodStack.Builder> {

  public static final ProtoAdapter<MethodStack> ADAPTER = new ProtoAdapter_MethodStack();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED
  )
  public List<Long> method_ids;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer count;

  public MethodStack(List<Long> method_ids, Integer count) {
    this(method_ids, count, ByteString.EMPTY);
  }

  public MethodStack(List<Long> method_ids, Integer count, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The message keeps its own unmodifiable copy of the list, so later changes to a builder's
    // list don't reach it.
    this.method_ids = Internal.immutableCopyOf("method_ids", method_ids);
    this.count = count;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets a mutable copy, so adding ids to it leaves this message unchanged.
    builder.method_ids = Internal.copyOf("method_ids", method_ids);
    builder.count = count;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MethodStack)) return false;
    MethodStack o = (MethodStack) other;
    // Unknown fields take part too: two stacks with the same ids and count but different unknown
    // fields are unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && method_ids.equals(o.method_ids)
        && Internal.equals(count, o.count);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a result
    // that is itself 0 is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + method_ids.hashCode();
      result = result * 37 + (count != null ? count.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!method_ids.isEmpty()) builder.append(", method_ids=").append(method_ids);
    if (count != null) builder.append(", count=").append(count);
    // Each present field adds a leading ", " and replace swaps the first two characters for the
    // prefix. For example, ids [3, 7] and no count give MethodStack{method_ids=[3, 7]}, and
    // nothing set gives MethodStack{}.
    return builder.replace(0, 2, "MethodStack{").append('}').toString();
  }

  static final class ProtoAdapter_MethodStack extends ProtoAdapter<MethodStack> {
    ProtoAdapter_MethodStack() {
      super(FieldEncoding.LENGTH_DELIMITED, MethodStack.class);
    }

    @Override
    public int encodedSize(MethodStack value) {
      // A null count adds nothing to the size, which matches encode leaving it out.
      return ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(1, value.method_ids)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.count)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MethodStack value) throws IOException {
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 1, value.method_ids);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.count);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MethodStack decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each id read adds one element, so repeated occurrences of tag 1 build up the list in
          // the order they arrive.
          case 1: builder.method_ids.add(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.count(ProtoAdapter.INT32.decode(reader)); break;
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

  public static final class Builder extends Message.Builder<MethodStack, Builder> {
    public List<Long> method_ids;

    public Integer count;

    public Builder() {
      method_ids = Internal.newMutableList();
    }

    public Builder method_ids(List<Long> method_ids) {
      Internal.checkElementsNotNull(method_ids);
      this.method_ids = method_ids;
      return this;
    }

    public Builder count(Integer count) {
      this.count = count;
      return this;
    }

    @Override
    public MethodStack build() {
      return new MethodStack(method_ids, count, buildUnknownFields());
    }
  }
}
