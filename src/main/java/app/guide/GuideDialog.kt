/*
 * Shows a full-screen dialog over an Activity. In onCreate it inflates a layout, turns https links
 * in the message into LinkSpans.UrlClickSpan objects, sizes the dialog, content box, icon and two
 * buttons from display pixels, and then attaches click listeners. The view lookups must come
 * first, because every later step reads or writes the fields they fill.
 */
package app.guide

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.iwzbz.wzrl.R

import app.click.ClickListener
import app.photo.WebViewClickListener

import app.span.LinkSpans

class GuideDialog(context: Activity) : Dialog(context, R.style.CusDialog) {
    @JvmField
    val ownerActivity = context
    @JvmField
    val logTag = GuideDialog::class.java.simpleName
    lateinit var messageText: TextView
    lateinit var noButton: TextView
    lateinit var yesButton: TextView
    lateinit var icon: ImageView
    lateinit var contentBox: ConstraintLayout

    companion object {
        /**
         * Used both as the start index for the span search and as the zero right and bottom
         * margins of the icon.
         */
        const val DEFAULT_VALUE = 0
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_guid)
        this.contentBox = this.findViewById(R.id.cl_dialog_gide_box)
        this.icon = this.findViewById(R.id.btn_dialog_guid_icon)
        this.messageText = this.findViewById(R.id.tv_dialog_guid_text)
        this.yesButton = this.findViewById(R.id.btn_dialog_guid_yes)
        this.noButton = this.findViewById(R.id.btn_dialog_guid_no)
        // Without LinkMovementMethod the clickable spans set below would not receive touch events.
        messageText.movementMethod = LinkMovementMethod.getInstance()
        // Only runs when the text inflated from the layout is Spannable; plain text keeps no links
        // to rewrite.
        if (messageText.text is Spannable) {
            val count = messageText.text.length
            val messageTextContentChars = messageText.text as Spannable
            val spans = messageTextContentChars.getSpans(
                DEFAULT_VALUE,
                count,
                URLSpan::class.java)
            if (spans.isNotEmpty()) {
                val builder = SpannableStringBuilder(messageTextContentChars)
                for (span in spans) {
                    val str = span.url
                    builder.removeSpan(span)
                    if (str!!.indexOf("https://") == 0) {
                        builder.setSpan(
                            LinkSpans.UrlClickSpan(context, str),
                            messageTextContentChars.getSpanStart(span),
                            messageTextContentChars.getSpanEnd(span),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        // Sets the tap highlight colour to R.color.translate so a pressed link
                        // shows that colour.
                        messageText.setHighlightColor(
                            ContextCompat.getColor(messageText.context,
                                R.color.translate))
                    }
                }
                messageText.text = builder
            }
        }
        val mDisplay = window!!.windowManager.defaultDisplay
        val dialogWindow = window!!
        val lp = dialogWindow.attributes
        // Sets the dialog window to the full display width and height.
        lp.height = mDisplay.height
        lp.width = mDisplay.width
        dialogWindow.attributes = lp
        val cl = contentBox.layoutParams as FrameLayout.LayoutParams
        val height =
            this.ownerActivity.resources.displayMetrics.heightPixels
        val width =
            this.ownerActivity.resources.displayMetrics.widthPixels
        // The box is half the screen height plus 150 px, for example 2000 px gives 1150 px.
        cl.height = height / 2 + 150
        cl.gravity = Gravity.CENTER
        val ivParams = icon.layoutParams
        val btnLp = noButton.layoutParams as android.widget.LinearLayout.LayoutParams
        val yesBtnLp = yesButton.layoutParams as android.widget.LinearLayout.LayoutParams
        // Places the icon's centre at the top edge of the centred box: with a 2000 px screen, a
        // 1150 px box and a 100 px icon, (850 / 2) - 50 gives 375.
        val marginTop = ((height - cl.height) / 2) - (ivParams.height / 2)
        val marginLeft = ((width - cl.width) / 2) - (ivParams.width / 2)
        // Each button gets half of the width left after 60 dp is taken away: at 1080 px and
        // density 3, 60 dp is 180 px, so each button is (1080 - 180) / 2 = 450 px.
        val btnWidth =
            (width - (60 * this.ownerActivity.resources.displayMetrics.density + 0.5).toInt()) / 2

        btnLp.width = btnWidth
        yesBtnLp.width = btnWidth

        btnLp.gravity = Gravity.BOTTOM
        yesBtnLp.gravity = Gravity.BOTTOM

        // The icon and box get new LayoutParams copies that keep the sizes and gravity set above;
        // assigning them makes the views lay out again.
        val ivCpMarginLp: ViewGroup.MarginLayoutParams = FrameLayout.LayoutParams(ivParams)
        val cpCl = FrameLayout.LayoutParams(cl)

        ivCpMarginLp.setMargins(marginLeft, marginTop, DEFAULT_VALUE, DEFAULT_VALUE)
        icon.layoutParams = ivCpMarginLp
        contentBox.layoutParams = cpCl
        noButton.layoutParams = btnLp
        yesButton.layoutParams = yesBtnLp
        // Each listener gets this dialog and a distinct int, 1 for yes and 2 for no.
        yesButton.setOnClickListener(WebViewClickListener(this, 1))
        noButton.setOnClickListener(ClickListener(this, 2))

        Log.d(logTag, "create: 创建Dialog")
    }
}
