/*
 * Shares a titled link with a description and an icon to either WeChat or Weibo. share picks the
 * target from shareType: 0 and 1 build a WeChat webpage request sent through the application
 * context, and 2 builds a Weibo message sent through the activity. Any other value does nothing.
 * Both paths decode the same icon resource and use the same title, description and URL.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.mitara.notes.share.v2.weibo.WeiboUtil
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

object ShareHelper {
    private fun shareWebpage(
        context: Context,
        shareTitle: String,
        shareDesc: String,
        shareIcon: Int,
        shareType: Int,
        shareUrl: String
    ) {
        val shareConfig = ShareFeatureConfig(context)
        val webpage = WXWebpageObject()
        webpage.webpageUrl = shareUrl
        val message = WXMediaMessage(webpage)
        message.title = shareTitle
        message.description = shareDesc
        // The icon is a drawable resource id, decoded to a bitmap for the thumbnail.
        message.setThumbImage(BitmapFactory.decodeResource(context.resources, shareIcon))
        val req = SendMessageToWX.Req()
        // Appending the current time in milliseconds gives repeated shares distinct transaction
        // strings.
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = message
        // Share types 0 and 1 map directly onto the WeChat scene values.
        val scene = when (shareType) {
            0 -> 0
            1 -> 1
            else -> throw IllegalArgumentException("Invalid share type: $shareType")
        }
        req.scene = scene
        shareConfig.send(req)
    }

    private fun shareWeibo(
        activity: Activity,
        shareTitle: String,
        shareDesc: String,
        shareIcon: Int,
        shareUrl: String
    ) {
        val message = WeiboMultiMessage()
        // With the Weibo app installed, the icon is attached as an image; without it, only the
        // text is shared.
        if (WeiboUtil.wbapi.isWBAppInstalled) {
            val image = ImageObject()
            image.setImageData(BitmapFactory.decodeResource(activity.resources, shareIcon))
            message.imageObject = image
            val text = TextObject()
            // Title, description and URL go on separate lines of one text block.
            text.text = "$shareTitle\n$shareDesc\n$shareUrl"
            message.textObject = text
        } else {
            val text = TextObject()
            text.text = "$shareTitle\n$shareDesc\n$shareUrl"
            message.textObject = text
        }
        WeiboUtil.wbapi.shareMessage(activity, message, false)
    }

    fun share(
        activity: Activity,
        shareTitle: String,
        shareDesc: String,
        shareIcon: Int,
        shareType: Int,
        shareUrl: String
    ) {
        // Only types 0, 1 and 2 are handled, so shareWebpage's exception for other types is never
        // reached from here.
        when (shareType) {
            0, 1 -> {
                val applicationContext = activity.applicationContext
                shareWebpage(
                    applicationContext,
                    shareTitle,
                    shareDesc,
                    shareIcon,
                    shareType,
                    shareUrl
                )
            }
            2 -> {
                shareWeibo(
                    activity,
                    shareTitle,
                    shareDesc,
                    shareIcon,
                    shareUrl
                )
            }
        }
    }
}
