package unnamed

import android.util.Pair
import com.bytedance.helios.api.consumer.PrivacyEvent
import java.lang.reflect.Type

object ApiInterceptHandler {

    /**
     * Rebuilds a reflective type by loading each name with Class.forName and recursing into the
     * arguments. A missing argument list gives an empty array, so even a leaf becomes a
     * ParameterizedTypeImpl. For example, java.util.List with the argument java.lang.String yields
     * List<String>.
     */
    private fun toReflectType(typeInfo: TypeInfo2): Type {
        val rawType = Class.forName(typeInfo.rawTypeName)
        val ownerType = typeInfo.ownerTypeName?.let { Class.forName(it) }
        val argumentTypes: Array<Type> = typeInfo.argumentTypeNames?.map {
            toReflectType(it)
        }?.toTypedArray() ?: emptyArray()
        return ParameterizedTypeImpl(
            ownerType = ownerType,
            rawType = rawType,
            typeArguments = argumentTypes
        )
    }

    private fun resolveDefaultValue(defaultValue: String, typeInfo: TypeInfo2): Any? {
        // The literal raw type name "null" means the configured value is null, so no class is
        // loaded and nothing is parsed.
        if (typeInfo.rawTypeName == "null") {
            return null
        }
        val type = toReflectType(typeInfo)
        return GsonUtils.fromJsonType(defaultValue, type)
    }

    /**
     * Sends the id, the reflection flag and, when present, apiInfo and controlConfig as strings,
     * so the exception event can be traced to its API.
     */
    private fun reportInterceptError(privacyEvent: PrivacyEvent, e: Exception) {
        val data = mutableMapOf(
            "apiId" to privacyEvent.OooOOoo().toString(),
            "isReflection" to privacyEvent.OoooO0().toString(),
        )
        privacyEvent.OooOO0().apiInfo?.let {
            data["apiInfo"] = it.toString()
        }
        privacyEvent.OooOO0().controlConfig?.let {
            data["controlConfig"] = it.toString()
        }
        StatsReporter.report(
            ExceptionEvent(
                throwable = e,
                label = "label_intercept_api",
                data = data
            )
        )
    }

    fun handleInterceptResult(privacyEvent: PrivacyEvent, returnConfig: ReportConfig?) {
        val returnType = privacyEvent.OooOO0().returnType
        if (returnType.isNullOrBlank()) {
            AppLogger4.verbose("Helios-Intercept-Api", "handleInterceptResult id=${privacyEvent.OooOOoo()} returnType is null")
            return
        }
        // These APIs are handled by replacing their parameters, not their return value
        if (privacyEvent.OooOOoo() == 102600 ||
            privacyEvent.OooOOoo() == 102601
        ) {
            AppLogger4.verbose("Helios-Intercept-Api", "handleInterceptResult id=${privacyEvent.OooOOoo()} ignore because replace parameter")
            return
        }
        if (returnType == "void") {
            AppLogger4.verbose(
                "Helios-Intercept-Api",
                "handleInterceptResult id=${privacyEvent.OooOOoo()} returnType is void"
            )
            privacyEvent.OooOO0().setInterceptResult(Pair(true, null))
            return
        }
        val defaultValue = returnConfig?.defaultValue
        val typeInfo = returnConfig?.typeInfo
        val defaultResult = returnConfig?.defaultResult
        // This branch covers both a missing ReportConfig and a blank defaultValue. Here
        // defaultResult may be null, and DefaultResults chooses the value from returnType.
        if (defaultValue.isNullOrBlank()) {
            val result = DefaultResults.fromDefaultResult(defaultResult, returnType)
            AppLogger4.verbose(
                "Helios-Intercept-Api",
                "handleInterceptResult id=${privacyEvent.OooOOoo()} defaultResult=$defaultResult returnType=$returnType default result=$result"
            )
            privacyEvent.OooOO0().setInterceptResult(Pair(true, result))
            return
        }
        try {
            // When typeInfo is present it wins over the plain returnType string, which lets
            // generic return types be parsed with their type arguments.
            val defaultResult = if (typeInfo != null) {
                AppLogger4.verbose("Helios-Intercept-Api", "handleInterceptResult id=${privacyEvent.OooOOoo()} defaultValue=$defaultValue typeInfo=$typeInfo")
                resolveDefaultValue(defaultValue, typeInfo)
            } else {
                AppLogger4.verbose("Helios-Intercept-Api", "handleInterceptResult id=${privacyEvent.OooOOoo()} defaultValue=$defaultValue returnType=$returnType")
                DefaultResults.fromDefaultValue(defaultValue, returnType)
            }
            AppLogger4.verbose("Helios-Intercept-Api", "handleInterceptResult id=${privacyEvent.OooOOoo()} config result=$defaultResult")
            privacyEvent.OooOO0().setInterceptResult(Pair(true, defaultResult))
        } catch (e: Exception) {
            reportInterceptError(privacyEvent, e)
        }
    }

}
