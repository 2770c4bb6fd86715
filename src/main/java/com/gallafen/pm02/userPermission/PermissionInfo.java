/*
 * Mutable state for one permission inside a request: its name, optional explanation text, whether
 * the system said to show a rationale, and whether asking again is still useful. Both constructors
 * start with mCanAsk true, and RequestObject clears it only after a denial for which the system no
 * longer offers a rationale.
 */
package com.gallafen.pm02.userPermission;

public class PermissionInfo {
    private String mPermissionName;
    private String mReason;

    private boolean mRationalNeeded = false;
    private boolean mCanAsk;

    public PermissionInfo(String permissionName) {
        this.mPermissionName = permissionName;
        this.mCanAsk = true;
    }

    public PermissionInfo(String permissionName, String reason) {
        this.mPermissionName = permissionName;
        this.mReason = reason;
        this.mCanAsk = true;
    }

    public boolean isRationalNeeded() {
        return this.mRationalNeeded;
    }

    public void setRationalNeeded(boolean isNeeded) {
        this.mRationalNeeded = isNeeded;
    }

    public String getReason() {
        // A missing reason is reported as "", so callers never receive null.
        return mReason == null ? "" : mReason;
    }

    public void setReason(String reason) {
        this.mReason = reason;
    }

    public String getPermissionName() {
        return mPermissionName;
    }

    public void setPermissionName(String permissionName) {
        this.mPermissionName = permissionName;
    }

    public void setCanAsk(boolean canAsk) {
        this.mCanAsk = canAsk;
    }

    public boolean checkCanAsk() {
        return this.mCanAsk;
    }
}
