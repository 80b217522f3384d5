package com.galmevan.ui.product;

/**
 * Turns the product description, an HTML fragment, into a page for the detail WebView.
 */
public class ProductDetailTranslate {

    /**
     * Wraps the fragment into a full page whose images are scaled to the screen width; null gives
     * an empty page.
     */
    public String wrapperHtml(String description) {
        // The description is inserted unchanged so its own tags render; the viewport meta fixes
        // the page to device width without zoom.
        return "<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\">"
                + "<style>body{margin:0;padding:0;}img{width:100%;height:auto;display:block;}</style>"
                + "</head><body>" + (description == null ? "" : description) + "</body></html>";
    }
}
