/* Stand-in for the native ad templates (not served; see README). */
package com.google.android.ads.nativetemplates;

/** The template's styles; the defaults are all that is used. */
public class NativeTemplateStyle {
}
