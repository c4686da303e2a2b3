/*
 * Declares, for Retrofit, the HTTP endpoints of the knowledge-base service: knowledge bases and
 * their plaza listing, documents and their indexing, sharing, note sync and shortcuts. The
 * companion supplies the host these endpoints are called on. Retrofit generates the
 * implementation, and each method only builds an unexecuted Call that the caller runs with execute
 * or enqueue. A name ending in Sync therefore changes nothing here. Query parameters are appended
 * to the URL, and @Body objects go through whatever converter the Retrofit instance has. Many
 * results arrive wrapped in ApiResponse, but several endpoints return bare types, so callers must
 * unwrap each one differently.
 */
package com.bd.librag

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.Call as ApiCall
import unnamed.CreateKnbRequest
import unnamed.DeleteKnbResponse
import unnamed.DocInfoData
import unnamed.DocTosTokenData
import unnamed.EditKnbRequest
import unnamed.EnvFlags
import unnamed.GenDocTosTokenRequest
import unnamed.KnbActionRequest
import unnamed.MTimeInfos
import unnamed.PermissionInfo
import unnamed.PlzsResponse
import unnamed.RenameKnbRequest
import unnamed.ReqAddShortcuts
import unnamed.ReqIndexDoc
import unnamed.ResponseBody2
import unnamed.RetryIndexDocRequest
import unnamed.RspDeleteKnbFailedDocsData
import unnamed.RspGetKnbDocsData
import unnamed.RspGetKnbsData
import unnamed.RspUpdateKnbDocSourceId
import unnamed.ShareData
import unnamed.SharePermissionRequest
import unnamed.ShortcutResponse
import unnamed.KnbSnoteSyncStatus as SnoteSyncStatus
import unnamed.StoreShortcutRequest
import unnamed.SyncKnbSnoteRequest
import unnamed.TagsResponse
import unnamed.UpdateSourceIdRequest

/**
 * Every path begins with "/", which Retrofit treats as absolute: it replaces any path the base URL
 * carries and keeps only its scheme, host and port. The knowledge-base and plaza lists take page
 * size as per_page, but documents and shortcuts take it as page_size. The share endpoints name the
 * knowledge base id and s rather than knb_id. getPlazaTagsSync and getKBTags both call the same
 * GET tags path; the first returns an untyped Any and the second a TagsResponse.
 */
interface RagServiceApi {
    /**
     * The environment (EnvFlags.isBoe) is fixed when EnvFlags loads; the host setting of the
     * online environment (notes.ai.host) is read each time BASE_URL is used.
     */
    companion object Hosts {
        // 测试环境与线上环境的服务地址，类加载时确定
        private val BASE_URL: String get() = if (EnvFlags.isBoe) {
            "https://api-staging.example"
        } else {
            // BASE_URL has a getter and no backing field, so each getBaseUrl call re-evaluates
            // isBoe and re-reads the host. Two calls can return different values only if EnvFlags
            // changes between them. The host is returned exactly as EnvFlags holds it, with no
            // scheme or slash added here. Any format rule the client builder enforces therefore
            // falls on the host setting itself.
            EnvFlags.host
        }
        /**
         * A client built from it keeps the host it was built with.
         */
        fun getBaseUrl() = RagServiceApi.Hosts.BASE_URL
    }

    /**
     * 获取单个知识库
     */
    @GET("/snote/rag/api/knb/v1/knb")
    fun getKnbSync(
        @Query("knb_id") knbId: String
    ): ApiCall<ApiResponse<KnbInfo>>

    /**
     * 获取我的知识库列表
     */
    @GET("/snote/rag/api/plaza/v1/knb/list")
    fun getKnowledgeListSync(
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
    ): ApiCall<ApiResponse<RspGetKnbsData>>

    /**
     *  获取知识库标签
     */
    @GET("/snote/rag/api/knb/v1/tags")
    fun getPlazaTagsSync(): ApiCall<Any>


    /**
     * 获取广场列表
     */
    @GET("/snote/rag/api/plaza/v1/plz/list")
    fun getPlazaListSync(
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("query") query: String,
        @Query("tag") tag: String,
    ): ApiCall<PlzsResponse>

    /**
     * 创建知识库
     */
    @POST("/snote/rag/api/knb/v1/knb")
    fun createKnbSync(
        @Body req: CreateKnbRequest
    ): ApiCall<ApiResponse<KnbInfo>>

    /**
     * 删除标记的失败文档
     */
    @DELETE("/snote/rag/api/knb/v1/doc/failed")
    fun deleteKnbFailedDocs(
        @Query("knb_id") knbId: String
    ): ApiCall<ApiResponse<RspDeleteKnbFailedDocsData>>

    /**
     * 删除知识库
     */
    @DELETE("/snote/rag/api/knb/v1/knb")
    fun deleteKnbSync(
        @Query("knb_id") knbId: String
    ): ApiCall<DeleteKnbResponse>

    /**
     * 生成文档 TOS token
     */
    @POST("/snote/rag/api/knb/v1/doc/tos_token")
    fun genDocTosTokenSync(
        @Body req: GenDocTosTokenRequest
    ): ApiCall<ApiResponse<DocTosTokenData>>

    /**
     * 索引文档
     */
    @POST("/snote/rag/api/knb/v1/doc/index")
    fun indexDocSync(
        @Body req: ReqIndexDoc
    ): ApiCall<ApiResponse<DocInfoData>>

    /**
     * 更新文档 SourceIds
     */
    @POST("/snote/rag/api/knb/v1/doc/source_id")
    fun updateDocSourceId(
        @Body req: UpdateSourceIdRequest
    ): ApiCall<ApiResponse<RspUpdateKnbDocSourceId>>

    /**
     * 删除文档
     */
    @DELETE("/snote/rag/api/knb/v1/doc")
    fun deleteDocSync(
        @Query("knb_id") knbId: String,
        @Query("doc_id") docId: String,
    ): ApiCall<ApiResponse<Unit>>

    /**
     * 重试索引文档
     */
    @POST("/snote/rag/api/knb/v1/doc/index/retry")
    fun retryIndexDocSync(
        @Body req: RetryIndexDocRequest
    ): ApiCall<ApiResponse<DocInfoData>>


    /**
     * 获取单个文档信息
     */
    @GET("/snote/rag/api/knb/v1/doc")
    fun getDocInfoSync(
        @Query("knb_id") knbId: String,
        @Query("doc_id") docId: String,
    ): ApiCall<ApiResponse<DocInfoData>>

    /**
     *  批量获取文档
     */
    @GET("/snote/rag/api/knb/v1/doc/list")
    fun getKnbDocsSync(
        @Query("knb_id") knbId: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("all_types") allTypes: Boolean,
    ): ApiCall<ApiResponse<RspGetKnbDocsData>>

    /**
     * 创建分享 ID
     */
    @GET("/snote/rag/api/share/v1/share")
    fun getShareUrl(
        @Query("id") knbId: String
    ): ApiCall<ShareData>

    /**
     * 获取分享信息
     */
    @GET("/snote/rag/api/share/v1/share/info")
    fun getShareInfo(
        @Query("s") knbKey: String
    ): ApiCall<ApiResponse<ShareInfoData>>

    /**
     * 获取知识库标签
     */
    @GET("/snote/rag/api/knb/v1/tags")
    fun getKBTags(): ApiCall<TagsResponse>

    /** 修改分享权限
     */
    @POST("/snote/rag/api/knb/v1/knb/access")
    fun changeSharePermission(
        @Body permission: SharePermissionRequest
    ): ApiCall<PermissionInfo>

    /** 获取知识库同步便签的时间信息
     */
    @GET("/snote/rag/api/knb/v1/knb/snote/mtime")
    fun getKnbSnoteMTime(
        @Query("knb_id") knbId: String
    ): ApiCall<ApiResponse<MTimeInfos>>

    /** 修改知识库名字
     */
    @POST("/snote/rag/api/knb/v1/knb/rename")
    fun renameKnbSync(
        @Body req: RenameKnbRequest
    ): ApiCall<Any>

    /** 同步便签至知识库
    */
    @POST("/snote/rag/api/knb/v1/knb/snote")
    fun syncKnbSnote(
        @Body req: SyncKnbSnoteRequest
    ): ApiCall<ApiResponse<SnoteSyncStatus>>

    /** 获取便签同步至知识库的状态
     */
    @GET("/snote/rag/api/knb/v1/knb/snote/sync/status")
    fun getKnbSnoteSyncStatus(
        @Query("knb_id") knbId: String
    ): ApiCall<ApiResponse<SnoteSyncStatus>>

    /** 编辑知识库
     */
    @POST("/snote/rag/api/knb/v1/knb/edit")
    fun editKnb(
        @Body req: EditKnbRequest
    ): ApiCall<ResponseBody2>

    /**
     * 知识库收藏
     */
    @POST("/snote/rag/api/knb/v1/knb/favorite")
    fun favoriteKnb(
        @Body req: KnbActionRequest
    ): ApiCall<ResponseBody2>

    /**
     * 知识库下线
     */
    @POST("/snote/rag/api/knb/v1/knb/offline")
    fun offline(
        @Body req: KnbActionRequest
    ): ApiCall<ResponseBody2>

    /**
     * 知识库下线恢复
     */
    @POST("/snote/rag/api/knb/v1/knb/recovery")
    fun restoreOnline(
        @Body req: KnbActionRequest
    ): ApiCall<ResponseBody2>

    /**
     * 知识库发布
     */
    @POST("/snote/rag/api/knb/v1/knb/publish")
    fun publishKnb(
        @Body req: KnbActionRequest
    ): ApiCall<ResponseBody2>

    /**
     * 获取快捷方式
     */
    @GET("/snote/rag/api/knb/v1/shortcut")
    fun getShortcut(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
    ): ApiCall<ApiResponse<RspGetKnbsData>>

    /** 保存快捷方式
     */
    @POST("/snote/rag/api/knb/v1/shortcut")
    fun storeShortcut(
        @Body req: StoreShortcutRequest
    ): ApiCall<ApiResponse<ShortcutResponse>>

    /**
     * 添加单个便签快捷方式
     */
    @POST("/snote/rag/api/knb/v1/shortcut/single")
    fun addShortcut(
        @Body req: ReqAddShortcuts
    ): ApiCall<ApiResponse<ShortcutResponse>>
}
