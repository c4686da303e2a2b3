/*
 * Query parameters for a verify_identity report with timeout 6000 and priority 14; appendQuery
 * prepares the builder, then appends the service's report_url setting.
 */
package unnamed

class VerifyIdentityQuery(
    val scene: String,
    val flow: String,
    val source: String,
    private val detail: String
) : UrlParamsBase() {
    override val reportType: String
        get() = "verify_identity"
    override val timeout: Int
        get() = 6000
    override val priority: Int
        get() = 14

    override fun appendQuery(queryBuilder: StringBuilder) {
        queryBuilder.prepare()
        queryBuilder.append(SettingsManager.getServiceValue(reportType, "report_url"))
    }
}
