/*
 * Static rule tables that pair scene names with integer ID lists. Three public scenes each take a
 * main ID list and an extra-key list. The private overseas entries add per-API controls whose rule
 * strings combine a location permission parameter with a scene name. All lists are built once,
 * when the object is first accessed, and are read-only Lists.
 */
package unnamed

object SceneConfig {
    /**
     * The last four IDs here make up the whole of guestModeExtraIds.
     */
    private val appAgreementExtraIds = listOf(100400, 100100, 100102, 100200, 100203, 100202, 102600, 102601, 102602, 102603)
    /**
     * The largest main list; every ID in guestModeIds and in kidsModeIds also appears here.
     */
    private val appAgreementIds = listOf(102000, 102001, 101600, 101601, 101900, 101400, 101500, 102002, 101200, 101309, 101308, 101304, 101311, 101310, 102500, 102501, 102502, 101803, 101801, 101802, 101804, 101806, 101805, 101807, 101808, 101809, 101800, 100702, 100703, 101300, 101301, 101302, 102301, 100901, 100902, 100903, 100904, 100905, 100906, 100907, 100908, 100911, 100912, 100909, 100900, 100910, 101700, 101701, 101000, 101100, 102300, 102401, 100013, 100000, 100002, 100001, 102100, 102101, 102102)

    /**
     * Keeps the order of appAgreementIds but drops the 1018xx IDs, 101300 to 101302, 102401 and
     * 102100 to 102102.
     */
    private val guestModeIds = listOf(102000, 102001, 101600, 101601, 101900, 101400, 101500, 102002, 101200, 101309, 101308, 101304, 101311, 101310, 102500, 102501, 102502, 100702, 100703, 102301, 100901, 100902, 100903, 100904, 100905, 100906, 100907, 100908, 100911, 100912, 100909, 100900, 100910, 101700, 101701, 101000, 101100, 102300, 100013, 100000, 100002, 100001)
    private val guestModeExtraIds = listOf(102600, 102601, 102602, 102603)

    /**
     * Eight IDs, each also present in both appAgreementIds and guestModeIds.
     */
    private val kidsModeIds = listOf(101309, 101304, 101308, 101310, 101000, 101100, 102000, 102001)
    /**
     * Includes 101001 and 101602, which appear in none of the main ID lists in this object.
     */
    private val kidsModeExtraIds = listOf(101700, 101701, 100901, 100902, 100903, 100904, 100905, 100906, 100907, 100908, 100911, 100912, 100909, 100900, 101001, 102300, 102301, 100001, 100002, 100000, 100013, 101600, 101500, 101601, 101602)

    /**
     * The only public member; the overseas tables below stay private to this object.
     */
    val scenes = listOf(
        SceneRuleInfo("app_agreement_scene", appAgreementIds, extraKey = appAgreementExtraIds),
        SceneRuleInfo("guest_mode_scene", guestModeIds, extraKey = guestModeExtraIds),
        SceneRuleInfo("kids_mode_scene", kidsModeIds, extraKey = kidsModeExtraIds)
    )

    /**
     * Equals overseasCodes followed by permissionIds, so one extra-key list covers both ApiInfo ID
     * sets of each overseas scene.
     */
    private val overseasIds = LocationCodes.errorCodes.toList() + listOf(102600, 102601)
    private val permissionIds = listOf(102600, 102601)
    private val overseasCodes = LocationCodes.errorCodes.toList()
    /**
     * The value is a JSON array literal naming the three Android location permissions, passed
     * whole as the parameter of each permission control.
     */
    private val permissions = mapOf(
        "permissions" to "[\"android.permission.ACCESS_COARSE_LOCATION\", \"android.permission.ACCESS_FINE_LOCATION\", \"android.permission.ACCESS_BACKGROUND_LOCATION\"]"
    )
    /**
     * One flag feeds every ControlConfig in this object, eight in all, so changing it switches all
     * the overseas controls together.
     */
    private val enabled = true

    /**
     * Generic overseas scene whose rules refer to the scene through the $#rule_name placeholder
     * instead of a fixed name; the backslash before each $ stops Kotlin string templating, so the
     * rule text keeps a literal dollar sign.
     */
    private val overseasSceneTemplate = SceneRuleInfo(
        scene = "app_agreement_overseas_scene",
        extraKey = overseasIds,
        apis = listOf(
            // 定位权限
            ApiInfo(
                ids = permissionIds,
                control = listOf(
                    ControlConfig(
                        rule = "\$parameter && \$#rule_name",
                        parameter = permissions,
                        enabled = enabled,
                    )
                )
            ),
            ApiInfo(
                ids = overseasCodes,
                control = listOf(
                    ControlConfig(
                        rule = "\$#rule_name",
                        enabled = enabled,
                    )
                )
            )
        )
    )

    /**
     * Three copies of the template's shape for the app agreement, guest and kids modes, each with
     * the placeholder replaced by its own scene name. All three share overseasIds as extra keys
     * and the same two ApiInfo entries, so a change to that shared shape has to be made in the
     * template and in each copy.
     */
    private val overseasScenes = listOf(
        SceneRuleInfo(
            scene = "app_agreement_overseas_scene",
            extraKey = overseasIds,
            apis = listOf(
                // 定位权限
                ApiInfo(
                    ids = permissionIds,
                    control = listOf(
                        ControlConfig(
                            rule = "\$parameter && \$app_agreement_overseas_scene",
                            parameter = permissions,
                            enabled = enabled,
                        )
                    )
                ),
                ApiInfo(
                    ids = overseasCodes,
                    control = listOf(
                        ControlConfig(
                            rule = "\$app_agreement_overseas_scene",
                            enabled = enabled,
                        )
                    )
                )
            )
        ),
        SceneRuleInfo(
            scene = "guest_mode_overseas_scene",
            extraKey = overseasIds,
            apis = listOf(
                // 定位权限
                ApiInfo(
                    ids = permissionIds,
                    control = listOf(
                        ControlConfig(
                            rule = "\$parameter && \$guest_mode_overseas_scene",
                            parameter = permissions,
                            enabled = enabled,
                        )
                    )
                ),
                ApiInfo(
                    ids = overseasCodes,
                    control = listOf(
                        ControlConfig(
                            rule = "\$guest_mode_overseas_scene",
                            enabled = enabled,
                        )
                    )
                )
            )
        ),
        SceneRuleInfo(
            scene = "kids_mode_overseas_scene",
            extraKey = overseasIds,
            apis = listOf(
                // 定位权限
                ApiInfo(
                    ids = permissionIds,
                    control = listOf(
                        ControlConfig(
                            rule = "\$parameter && \$kids_mode_overseas_scene",
                            parameter = permissions,
                            enabled = enabled,
                        )
                    )
                ),
                ApiInfo(
                    ids = overseasCodes,
                    control = listOf(
                        ControlConfig(
                            rule = "\$kids_mode_overseas_scene",
                            enabled = enabled,
                        )
                    )
                )
            )
        )
    )
}
