package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share/login SDK's platform enum (not served): the platform the code uses.
 */
public enum SHARE_MEDIA {
    WEIXIN
}
