/*
 * Wire protobuf message with two optional int64 fields, wall_time at tag 1 and cpu_time at tag 2,
 * either of which is null when unset. Decoding fills a Builder field by field and build() makes
 * the message, while newBuilder copies a message back into a builder for edits. Unknown tags read
 * on decode are carried in unknownFields and written after the known fields on encode.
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
 * Time a background task took: wall-clock and CPU time, in milliseconds.
 */
public final class TimeInfo extends Message<TimeInfo, TimeInfo.Builder> {

  public static final ProtoAdapter<TimeInfo> ADAPTER = new ProtoAdapter_TimeInfo();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long wall_time;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long cpu_time;

  public TimeInfo(Long wall_time, Long cpu_time) {
    this(wall_time, cpu_time, ByteString.EMPTY);
  }

  public TimeInfo(Long wall_time, Long cpu_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.wall_time = wall_time;
    this.cpu_time = cpu_time;
  }

  @Override
  public Builder newBuilder() {
    // Both values and the unknown fields are copied over, so building the result unchanged yields
    // a message equal to this one.
    Builder builder = new Builder();
    builder.wall_time = wall_time;
    builder.cpu_time = cpu_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TimeInfo)) return false;
    TimeInfo o = (TimeInfo) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(wall_time, o.wall_time)
        && Internal.equals(cpu_time, o.cpu_time);
  }

  @Override
  public int hashCode() {
    // Computed once and cached, with each field folded in by a factor of 37. A null field
    // contributes 0, the same as a time of 0L, so those two hash alike even though equals tells
    // them apart.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (wall_time != null ? wall_time.hashCode() : 0);
      result = result * 37 + (cpu_time != null ? cpu_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (wall_time != null) builder.append(", wall_time=").append(wall_time);
    if (cpu_time != null) builder.append(", cpu_time=").append(cpu_time);
    // With wall_time 120 and no cpu_time the text is TimeInfo{wall_time=120}. The two characters
    // replaced are the ", " of the first present field, or nothing when no field is set.
    return builder.replace(0, 2, "TimeInfo{").append('}').toString();
  }

  static final class ProtoAdapter_TimeInfo extends ProtoAdapter<TimeInfo> {
    ProtoAdapter_TimeInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, TimeInfo.class);
    }

    @Override
    public int encodedSize(TimeInfo value) {
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.wall_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.cpu_time)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TimeInfo value) throws IOException {
      // encodeWithTag skips a null value, so unset times are simply absent from the bytes.
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.wall_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.cpu_time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TimeInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. A tag seen twice keeps its last
      // value, since each case just overwrites the builder field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.wall_time(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.cpu_time(ProtoAdapter.INT64.decode(reader)); break;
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

  public static final class Builder extends Message.Builder<TimeInfo, Builder> {
    public Long wall_time;

    public Long cpu_time;

    public Builder() {
    }

    public Builder wall_time(Long wall_time) {
      this.wall_time = wall_time;
      return this;
    }

    public Builder cpu_time(Long cpu_time) {
      this.cpu_time = cpu_time;
      return this;
    }

    @Override
    public TimeInfo build() {
      return new TimeInfo(wall_time, cpu_time, buildUnknownFields());
    }
  }
}
