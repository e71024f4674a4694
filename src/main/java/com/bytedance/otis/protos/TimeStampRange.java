/*
 * Wire protobuf message for a pair of optional int64 timestamps, start_time at tag 1 and end_time
 * at tag 2. The adapter sets the wire form: encode writes each non-null field and then the saved
 * unknown bytes. Decode reads tags into a Builder until the message ends, keeping any unfamiliar
 * tag as an unknown field. The two times are stored as given, with no check of their order.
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
 * The span a background task's samples cover: start and end timestamps, in milliseconds.
 */
public final class TimeStampRange extends Message<TimeStampRange, TimeStampRange.Builder> {

  public static final ProtoAdapter<TimeStampRange> ADAPTER = new ProtoAdapter_TimeStampRange();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long start_time;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long end_time;

  public TimeStampRange(Long start_time, Long end_time) {
    this(start_time, end_time, ByteString.EMPTY);
  }

  public TimeStampRange(Long start_time, Long end_time, ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown fields; the two-argument constructor passes
    // ByteString.EMPTY, meaning no unknown fields.
    super(ADAPTER, unknownFields);
    this.start_time = start_time;
    this.end_time = end_time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.start_time = start_time;
    builder.end_time = end_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TimeStampRange)) return false;
    TimeStampRange o = (TimeStampRange) other;
    // Fields compare with null-aware equality, so two ranges with both times unset and the same
    // unknown fields are equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(start_time, o.start_time)
        && Internal.equals(end_time, o.end_time);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
      result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (start_time != null) builder.append(", start_time=").append(start_time);
    if (end_time != null) builder.append(", end_time=").append(end_time);
    return builder.replace(0, 2, "TimeStampRange{").append('}').toString();
  }

  static final class ProtoAdapter_TimeStampRange extends ProtoAdapter<TimeStampRange> {
    ProtoAdapter_TimeStampRange() {
      // LENGTH_DELIMITED is the wire encoding this message takes when nested in another message's
      // field.
      super(FieldEncoding.LENGTH_DELIMITED, TimeStampRange.class);
    }

    @Override
    public int encodedSize(TimeStampRange value) {
      // Each term is 0 for a null field, so a range with neither time set adds nothing for its own
      // fields; only unknown bytes count.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.start_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.end_time)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TimeStampRange value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.start_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.end_time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TimeStampRange decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.start_time(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.end_time(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // An unknown tag is decoded with the raw adapter for its wire encoding and stored, so
            // fields from a newer schema pass through unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // endMessage takes the token that beginMessage returned, closing this message so the reader
      // continues after it.
      reader.endMessage(token);
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<TimeStampRange, Builder> {
    public Long start_time;

    public Long end_time;

    public Builder() {
    }

    /**
     * Setters return the builder so calls chain, e.g. new
     * Builder().start_time(10L).end_time(25L).build().
     */
    public Builder start_time(Long start_time) {
      this.start_time = start_time;
      return this;
    }

    public Builder end_time(Long end_time) {
      this.end_time = end_time;
      return this;
    }

    @Override
    public TimeStampRange build() {
      // Unknown fields gathered on the builder go into the message built.
      return new TimeStampRange(start_time, end_time, buildUnknownFields());
    }
  }
}
