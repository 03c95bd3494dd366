/*
 * Reads and writes the scene gift act status messages in protobuf's wire format: each class merges
 * fields from a CodedInputByteBufferNano and writes them back out. writeTo and
 * computeSerializedSize must list the same fields under the same conditions, because the computed
 * size is the length prefix written before a nested message; a field added to one and not the
 * other corrupts the bytes. Scalar fields at zero or empty are left off the wire and read back as
 * those defaults, so an unset field and a field set to its default cannot be told apart.
 * ActStatusResp nests a Result under field 1.
 */
package com.yy.lianyun.oppo.frfp.domain.pb.nano

import com.google.protobuf.nano.CodedInputByteBufferNano
import com.google.protobuf.nano.CodedOutputByteBufferNano
import com.google.protobuf.nano.InternalNano
import com.google.protobuf.nano.MapFactories
import com.google.protobuf.nano.MessageNano
import com.google.protobuf.nano.WireFormatNano

/**
 * Nano messages of the scene gift act status query:
 *
 *     message Result { int32 code = 1; string message = 2; }
 *     message ActStatusReq {}
 *     message ActStatusResp {
 *         Result result = 1; int32 actType = 2; string iconUrl = 3; string tipsContent = 4;
 *         string adUrl = 5; string popUpUrl = 6; int32 rechargeLotteryNum = 7;
 *         int32 payLotteryFirstNum = 8; int32 payLotterySecondNum = 9; map<string, string> extends = 10;
 *     }
 */
interface SceneGiftStatus {
    class Result : MessageNano() {
        /**
         * Stays 0 when absent; a negative code costs 11 bytes on the wire, one tag byte plus the
         * ten-byte varint int32 uses for negatives.
         */
        @JvmField var code = 0
        @JvmField var message = ""

        override fun writeTo(output: CodedOutputByteBufferNano) {
            if (code != 0) output.writeInt32(1, code)
            if (message != "") output.writeString(2, message)
        }

        override fun computeSerializedSize(): Int {
            var size = 0
            // Example: code = 3 and an empty message give 2 bytes, the tag 8 and then the varint
            // 3.
            if (code != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, code)
            if (message != "") size += CodedOutputByteBufferNano.computeStringSize(2, message)
            return size
        }

        override fun mergeFrom(input: CodedInputByteBufferNano): Result {
            while (true) {
                // A tag is the field number shifted left three bits, plus the wire type: 8 is
                // field 1 as a varint, and 18 is field 2 as length-delimited. readTag returns 0 at
                // the end of input.
                when (val tag = input.readTag()) {
                    0 -> return this
                    8 -> code = input.readInt32()
                    18 -> message = input.readString()
                    else -> if (!WireFormatNano.parseUnknownField(input, tag)) return this
                }
            }
        }
    }

    class ActStatusReq : MessageNano() {
        /**
         * With no fields declared, every tag is skipped until the input ends or parseUnknownField
         * returns false.
         */
        override fun mergeFrom(input: CodedInputByteBufferNano): ActStatusReq {
            while (true) {
                val tag = input.readTag()
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) return this
            }
        }
    }

    class ActStatusResp : MessageNano() {
        /**
         * Never null: reading field 1 merges into this instance, so two field-1 entries in one
         * input combine rather than replace each other.
         */
        @JvmField var result = Result()
        @JvmField var actType = 0
        @JvmField var iconUrl = ""
        @JvmField var tipsContent = ""
        @JvmField var adUrl = ""
        @JvmField var popUpUrl = ""
        @JvmField var rechargeLotteryNum = 0
        @JvmField var payLotteryFirstNum = 0
        @JvmField var payLotterySecondNum = 0
        /**
         * Holds strings under string keys for field 10; each entry read is put into this map, and
         * a repeated key keeps its last value.
         */
        @JvmField var extends_: MutableMap<String, String> = HashMap()

        override fun writeTo(output: CodedOutputByteBufferNano) {
            // Written even when empty, unlike the scalars: an empty Result still costs 2 bytes,
            // the tag 10 and the length 0.
            output.writeMessage(1, result)
            if (actType != 0) output.writeInt32(2, actType)
            if (iconUrl != "") output.writeString(3, iconUrl)
            if (tipsContent != "") output.writeString(4, tipsContent)
            if (adUrl != "") output.writeString(5, adUrl)
            if (popUpUrl != "") output.writeString(6, popUpUrl)
            if (rechargeLotteryNum != 0) output.writeInt32(7, rechargeLotteryNum)
            if (payLotteryFirstNum != 0) output.writeInt32(8, payLotteryFirstNum)
            if (payLotterySecondNum != 0) output.writeInt32(9, payLotterySecondNum)
            // Each map entry goes out as its own field-10 message that holds the key and the
            // value.
            InternalNano.serializeMapField(output, extends_, 10, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING)
        }

        override fun computeSerializedSize(): Int {
            var size = CodedOutputByteBufferNano.computeMessageSize(1, result)
            if (actType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, actType)
            if (iconUrl != "") size += CodedOutputByteBufferNano.computeStringSize(3, iconUrl)
            if (tipsContent != "") size += CodedOutputByteBufferNano.computeStringSize(4, tipsContent)
            if (adUrl != "") size += CodedOutputByteBufferNano.computeStringSize(5, adUrl)
            if (popUpUrl != "") size += CodedOutputByteBufferNano.computeStringSize(6, popUpUrl)
            if (rechargeLotteryNum != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, rechargeLotteryNum)
            if (payLotteryFirstNum != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, payLotteryFirstNum)
            if (payLotterySecondNum != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, payLotterySecondNum)
            return size + InternalNano.computeMapFieldSize(extends_, 10, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING)
        }

        override fun mergeFrom(input: CodedInputByteBufferNano): ActStatusResp {
            while (true) {
                when (val tag = input.readTag()) {
                    0 -> return this
                    // The tags follow the rule field << 3 | wire type: 10 = 1 << 3 | 2, 16 = 2 <<
                    // 3, 26 = 3 << 3 | 2, 82 = 10 << 3 | 2.
                    10 -> input.readMessage(result)
                    16 -> actType = input.readInt32()
                    26 -> iconUrl = input.readString()
                    34 -> tipsContent = input.readString()
                    42 -> adUrl = input.readString()
                    50 -> popUpUrl = input.readString()
                    56 -> rechargeLotteryNum = input.readInt32()
                    64 -> payLotteryFirstNum = input.readInt32()
                    72 -> payLotterySecondNum = input.readInt32()
                    // Inside each entry message, 10 and 18 are the key and value tags; the result
                    // is assigned back because mergeMapEntry returns the map it put the entry
                    // into.
                    82 -> extends_ = InternalNano.mergeMapEntry(
                        input, extends_, MapFactories.getMapFactory(),
                        InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18
                    )
                    else -> if (!WireFormatNano.parseUnknownField(input, tag)) return this
                }
            }
        }
    }
}
