package com.welvonix.common.bean;

/**
 * One avatar picture URL, as listed in an invite summary.
 */
public class AvatarUrl {

    /**
     * Filled by Gson from the server's JSON; there is no setter.
     */
    private String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
