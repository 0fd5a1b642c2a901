/*
 * Message is a Java handle to a message record that lives in the Go runtime, reached through
 * go.Seq. Each instance holds only a refnum naming the Go-side object. Both constructors register
 * that refnum with Seq.trackGoRef. Every getter and setter is native and reads or writes the Go
 * record directly. Because equals, hashCode and toString are built from the getters, each of them
 * makes one native call per field.
 */
package com.dorvalin.backend.domain.fcgoclient;

import go.Seq;

import java.util.Arrays;

//
// Message is the wrapper for message record
//
public final class Message implements Seq.Proxy {
    static {
        // Running Fcgoclient.touch forces Fcgoclient's static initializer, which calls Seq.touch
        // and _init, before any native method of Message can run.
        Fcgoclient.touch();
    }

    /**
     * The refnum is final, so a Message stays bound to one Go object for its whole life; it is the
     * only state kept on the Java side.
     */
    private final int refnum;

    /**
     * Go calls this before it takes a reference to this object, and Seq.incGoRef counts the extra
     * reference.
     */
    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * This package-private constructor wraps a refnum that native code already owns; unlike the
     * public constructor, it creates no new record.
     */
    Message(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    /**
     * The public constructor asks Go for a fresh record through __New, then registers the returned
     * refnum the same way the wrapping constructor does.
     */
    public Message() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    /**
     * Setters write straight into the Go record, so any wrapper over the same refnum sees the
     * change at once. TS and MType are longs, IsMine is a boolean, and the other fields are
     * strings that may be null.
     */
    public final native String getMid();

    public final native void setMid(String v);

    public final native long getTS();

    public final native void setTS(long v);

    public final native String getBody();

    public final native void setBody(String v);

    public final native String getCoID();

    public final native void setCoID(String v);

    public final native String getFCCoID();

    public final native void setFCCoID(String v);

    public final native String getCoCh();

    public final native void setCoCh(String v);

    public final native String getSID();

    public final native void setSID(String v);

    public final native String getACID();

    public final native void setACID(String v);

    public final native long getMType();

    public final native void setMType(long v);

    public final native String getCreatedAt();

    public final native void setCreatedAt(String v);

    public final native String getCAid();

    public final native void setCAid(String v);

    public final native String getRtsAid();

    public final native void setRtsAid(String v);

    public final native String getMetadata();

    public final native void setMetadata(String v);

    public final native boolean getIsMine();

    public final native void setIsMine(boolean v);

    @Override
    public final boolean equals(java.lang.Object o) {
        // Only another Message can be equal, and because the class is final, no subclass can break
        // symmetry.
        if (o == null || !(o instanceof Message)) {
            return false;
        }
        Message that = (Message) o;
        // Each string field is compared in a null-safe way: two nulls match, a null against a
        // non-null does not, and otherwise String.equals decides. For example, a null Mid against
        // an empty Mid is not equal.
        String thisMid = this.getMid();
        String thatMid = that.getMid();
        if (thisMid == null) {
            if (thatMid != null)
                return false;
        } else if (!thisMid.equals(thatMid))
            return false;
        // Primitive fields such as TS, MType and IsMine are compared with !=.
        if (this.getTS() != that.getTS())
            return false;
        String thisBody = this.getBody();
        String thatBody = that.getBody();
        if (thisBody == null) {
            if (thatBody != null)
                return false;
        } else if (!thisBody.equals(thatBody))
            return false;
        String thisCoID = this.getCoID();
        String thatCoID = that.getCoID();
        if (thisCoID == null) {
            if (thatCoID != null)
                return false;
        } else if (!thisCoID.equals(thatCoID))
            return false;
        String thisFCCoID = this.getFCCoID();
        String thatFCCoID = that.getFCCoID();
        if (thisFCCoID == null) {
            if (thatFCCoID != null)
                return false;
        } else if (!thisFCCoID.equals(thatFCCoID))
            return false;
        String thisCoCh = this.getCoCh();
        String thatCoCh = that.getCoCh();
        if (thisCoCh == null) {
            if (thatCoCh != null)
                return false;
        } else if (!thisCoCh.equals(thatCoCh))
            return false;
        String thisSID = this.getSID();
        String thatSID = that.getSID();
        if (thisSID == null) {
            if (thatSID != null)
                return false;
        } else if (!thisSID.equals(thatSID))
            return false;
        String thisACID = this.getACID();
        String thatACID = that.getACID();
        if (thisACID == null) {
            if (thatACID != null)
                return false;
        } else if (!thisACID.equals(thatACID))
            return false;
        if (this.getMType() != that.getMType())
            return false;
        String thisCreatedAt = this.getCreatedAt();
        String thatCreatedAt = that.getCreatedAt();
        if (thisCreatedAt == null) {
            if (thatCreatedAt != null)
                return false;
        } else if (!thisCreatedAt.equals(thatCreatedAt))
            return false;
        String thisCAid = this.getCAid();
        String thatCAid = that.getCAid();
        if (thisCAid == null) {
            if (thatCAid != null)
                return false;
        } else if (!thisCAid.equals(thatCAid))
            return false;
        String thisRtsAid = this.getRtsAid();
        String thatRtsAid = that.getRtsAid();
        if (thisRtsAid == null) {
            if (thatRtsAid != null)
                return false;
        } else if (!thisRtsAid.equals(thatRtsAid))
            return false;
        String thisMetadata = this.getMetadata();
        String thatMetadata = that.getMetadata();
        if (thisMetadata == null) {
            if (thatMetadata != null)
                return false;
        } else if (!thisMetadata.equals(thatMetadata))
            return false;
        if (this.getIsMine() != that.getIsMine())
            return false;
        // All fourteen fields matched. Equality is by field values, not by refnum, so two distinct
        // Go records with the same contents are equal.
        return true;
    }

    @Override
    public final int hashCode() {
        // This hashes the same fourteen fields that equals compares, which keeps the two
        // consistent. The array literal boxes the primitives, and Arrays.hashCode gives a null
        // string 0.
        return Arrays.hashCode(new Object[]{getMid(),
                getTS(),
                getBody(),
                getCoID(),
                getFCCoID(),
                getCoCh(),
                getSID(),
                getACID(),
                getMType(),
                getCreatedAt(),
                getCAid(),
                getRtsAid(),
                getMetadata(),
                getIsMine()});
    }

    @Override
    public final java.lang.String toString() {
        // The output looks like Message{Mid:a,TS:5,...,IsMine:false,}, with a comma left before
        // the closing brace because every field appends one. Null strings print as null.
        StringBuilder b = new StringBuilder();
        b.append("Message").append("{");
        b.append("Mid:").append(getMid()).append(",");
        b.append("TS:").append(getTS()).append(",");
        b.append("Body:").append(getBody()).append(",");
        b.append("CoID:").append(getCoID()).append(",");
        b.append("FCCoID:").append(getFCCoID()).append(",");
        b.append("CoCh:").append(getCoCh()).append(",");
        b.append("SID:").append(getSID()).append(",");
        b.append("ACID:").append(getACID()).append(",");
        b.append("MType:").append(getMType()).append(",");
        b.append("CreatedAt:").append(getCreatedAt()).append(",");
        b.append("CAid:").append(getCAid()).append(",");
        b.append("RtsAid:").append(getRtsAid()).append(",");
        b.append("Metadata:").append(getMetadata()).append(",");
        b.append("IsMine:").append(getIsMine()).append(",");
        return b.append("}").toString();
    }
}
