/*
 * Shows a web page in its own activity. A back control finishes the activity, and the header shows
 * the title passed in the intent. The WebView loads the passed URL with JavaScript enabled and an
 * extended user agent, all set up once in onCreate.
 */
package com.evvalio.jiagallery

import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

class JustOnlyWebViewActivity : AppCompatActivity() {

    /**
     * Callers put the page title and URL under these keys. A missing title leaves the header
     * empty.
     */
    companion object {
        const val EXTRAS_WEB_TITLE = "EXTRAS_WEB_TITLE"
        const val EXTRAS_URL_KEY = "EXTRAS_URL_KEY"

        private val DEPART_SEPARATOR = "/"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_just_only_web_view)

        findViewById<View>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        val webTitleTv: TextView = findViewById(R.id.tv_title)
        val title = intent.getStringExtra(EXTRAS_WEB_TITLE)
        webTitleTv.text = title

        val webView: WebView = findViewById(R.id.webView)
        val webSettings: WebSettings = webView.settings
        webSettings.javaScriptEnabled = true
        // Keeps the WebView's default user agent and appends fixed segments, then writes the
        // result back. The separator comes before each of the first three segments, and the fourth
        // follows the third directly.
        val customUserAgent: String =
                StringBuilder(webView.settings.userAgentString)
                        .append(DEPART_SEPARATOR)
                        .append("JAC-ZMZXAPP")
                        .append(DEPART_SEPARATOR)
                        .append("ZMZXAPP")
                        .append(DEPART_SEPARATOR)
                        .append("3.4.4")
                        .append("VersionMark3.4.4")
                        .toString()
        webView.settings.userAgentString = customUserAgent
        val url = intent.getStringExtra(EXTRAS_URL_KEY)
        // With no URL, or an empty one, nothing is loaded and the WebView stays blank.
        if (url != null && url.isNotEmpty()) {
            webView.loadUrl(url)
        }
    }
}
