/*
 * Groups a User, an Appversion and a share URL string into one object with plain accessors and no
 * logic.
 */
package com.welvonix.zhuan.bean;

import com.welvonix.common.bean.User;

public class SystemVo
{
    /**
     * All three fields hold references exactly as given and are null until their setters run.
     */
    private User user;
    private Appversion appversion;
    private String shareUrl;

    public User getUser()
    {
        return user;
    }

    public void setUser(User user)
    {
        this.user = user;
    }

    public Appversion getAppversion()
    {
        return appversion;
    }

    public void setAppversion(Appversion appversion)
    {
        this.appversion = appversion;
    }

    public String getShareUrl()
    {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl)
    {
        this.shareUrl = shareUrl;
    }
}
