/*
 * Lists kinds of memcached objects, each with a key prefix and an expiry value set once by the
 * constructor. BUCKET uses 1 * 60 and every other constant uses 30 * 60. Callers read both through
 * the getters.
 */
package com.upyun.common.enums;

/**
 * <p>
 * 对应memcache中的对象
 * <p>
 *
 */
public enum MemcachedObjectType {
    /** bucket */
    BUCKET("bucket_id:", 1 * 60),

    /** 文件删除前缀 */
    DELFILE_PID("df_pid:", 30 * 60),

    /** 文件删除前缀 */
    FS_PID_INDEX("fs_pid_index:", 30 * 60),

    /** 文件删除前缀 */
    PS_PID_INDEX("ps_pid_index:", 30 * 60),

    /** bucket的删除文件前缀 */
    RB_BUCKETID("rb_bucket_id:", 30 * 60),

    /** bucket的黑名单domain */
    BUCKET_CONFIG_BLACK_DOMAINS("bucket_config_black_domains:", 30 * 60),

    /** bucket的ip黑名单 */
    BUCKET_CONFIG_IP_BLOCKS("bucket_config_ip_blocks:", 30 * 60),

    /** bucket的ua黑名单 */
    BUCKET_CONFIG_USER_AGENTS("bucket_config_user_agents:", 30 * 60),

    /** bucket的白名单domain */
    BUCKET_CONFIG_WHITE_DOMAINS("bucket_config_white_domains:", 30 * 60),

    /** bucket的domain列表 */
    BUCKET_DOMAINS("bucket_domains:", 30 * 60),

    /** 已删除的bucket域名设置的map **/
    BUCKET_DELETED_DOMAINS("bucket_deleted_domains", 30 * 60),

    /** bucket的历史token */
    BUCKET_TOKEN_HISTORY("bucket_token_history", 30 * 60),

    /** account */
    ACCOUNT("account_id:", 30 * 60),

    /** bucket 缓存配置（预拉取、过滤路径） **/
    BUCKET_CDN_OPT("bucket_cdn_opt:", 30 * 60);

    /**
     * Not final, but only the constructor assigns it.
     */
    private String prefix;

    /**
     * This is 60 for BUCKET and 1800 (30 * 60) for every other constant.
     */
    private int expiredTime;


    private MemcachedObjectType(final String prefix, final int expire) {
        this.prefix = prefix;
        this.expiredTime = expire;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public int getExpiredTime() {
        return this.expiredTime;
    }

}
