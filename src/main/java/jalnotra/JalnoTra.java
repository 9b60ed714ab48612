/*
 * Contracts for types exposing a string id, a hash value, or a versioned id.
 */
package jalnotra;

public interface JalnoTra {
    interface HashLike {
        String getValue();
    }

    interface VersionedIdLike {
        BaseIdLike getId();
        int getVersion();
    }

    interface StringIdLike {
        String getId();
    }

    interface BaseIdLike extends StringIdLike {
        String getId();
    }
}
