/*
 * Holds one record made of a nullable string value, a numeric ts and a nullable guid string.
 * Static blocks register the field descriptors, the per-scheme type metadata and the per-field
 * metadata once, when the class loads. On an instance, only hasValue and toString add behaviour
 * beyond the public fields.
 */
package app.imprint;

import app.media2.StandardScheme;
import app.media2.TupleScheme;
import app.media2.FieldDesc;
import app.media2.FieldMetaData;
import app.media2.SerializableStruct;
import app.media2.StructTypeMeta;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;

public final class ImprintValue implements SerializableStruct, Serializable, Cloneable  {
  /**
   * null str, equivale Opcional
   */
  public String value;
  /**
   * valor numerico
   */
  public long ts;
  /**
   * null str
   */
  public String guid;
  /**
   *  value contem dados?.
   */

  public final boolean hasValue() {
    // An absent value is represented by null; ts needs no such check because a primitive long
    // cannot be null.
    return this.value != null;
  }





  public byte type;
  public static final FieldDesc FIELD_VALUE = new FieldDesc("value", (byte)11, (short)1);
  public static final FieldDesc FIELD_TS = new FieldDesc("ts", (byte)10, (short)2);
  public static final FieldDesc FIELD_GUID = new FieldDesc("guid", (byte)11, (short)3);

  /**
   * Maps each serialization scheme class to its struct type metadata, filled once in the static
   * block below.
   */
  public static final HashMap<Class<?>, StructTypeMeta> SCHEME_MAP;
  static {
    SCHEME_MAP = new HashMap<>();
    SCHEME_MAP.put(StandardScheme.class, new StructTypeMeta(12));
    SCHEME_MAP.put(TupleScheme.class, new StructTypeMeta(13));
  }




  static {
    // associate metadata
    EnumMap<FieldKey, FieldMetaData> tmpMetaDataMap = new EnumMap<FieldKey, FieldMetaData>(FieldKey.class);
    tmpMetaDataMap.put(FieldKey.VALUE, new FieldMetaData());
    tmpMetaDataMap.put(FieldKey.TS, new FieldMetaData());
    tmpMetaDataMap.put(FieldKey.GUID, new FieldMetaData());
    // Registers metadata for all three FieldKey fields under ImprintValue.class, wrapped
    // unmodifiable so it cannot be changed through the registered map.
    FieldMetaData.addStructMetaData(ImprintValue.class, Collections.unmodifiableMap(tmpMetaDataMap));
  }



  // string representation for Serializable obj
  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("ImprintValue(");
    boolean first = true;

      // value is printed only when present, and first decides whether a separator is needed. A
      // record without value therefore prints "ImprintValue(ts:5, guid:null)", while ts and guid
      // always appear.
      if (this.hasValue()) {
        sb.append("value:");
        if (this.value == null) {
          sb.append("null");
        } else {
          sb.append(this.value);
        }
        first = false;
      }
      if (!first) {
        sb.append(", ");
      }
      sb.append("ts:");
      sb.append(this.ts);
      first = false;
      if (!first) {
        sb.append(", ");
      }
      sb.append("guid:");
      if (this.guid == null) {
        sb.append("null");
      } else {
        sb.append(this.guid);
      }
    sb.append(")");
    return sb.toString();
  }
}
