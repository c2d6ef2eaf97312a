/*
 * Holds one business type's settings: its bucket and its URL head. When either field is missing,
 * FileBusiness uses the default bucket or the default URL head.
 */
package cn.syrivio.plugin.file.config;

import java.io.Serializable;
import java.util.Objects;

import lombok.Data;

@Data
public class BizTypeBucketNameFileUrlHead implements Serializable {

    private String type;

    private String bucketName;

    private String fileUrlHead;

    /**
     * Equality and hash use only type, so a Set of these keeps at most one entry per type,
     * whatever its bucket or head.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BizTypeBucketNameFileUrlHead that = (BizTypeBucketNameFileUrlHead) o;
        return type.equals(that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type);
    }
}
