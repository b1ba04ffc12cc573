/*
 * Renders list items as plain text for Html.fromHtml. prepareStringForTaging renames li and ul
 * tags so that they reach this handler, and each item is then prefixed with a tab and a bullet or
 * a running number.
 */
package com.bradanix.bradanix.common;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public class UlTagHandler implements Html.TagHandler {
    /**
     * The opening argument is not read; this flag flips on each customLi call, so the marker is
     * added on one call and skipped on the next, which assumes opening and closing calls
     * alternate.
     */
    private boolean first = true;
    private String parent = null;
    /**
     * Shared by every ordered list this instance handles and never reset, so a second list
     * continues where the first stopped.
     */
    private int index = 1;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

        if(tag.equals("customUl")){
            parent="ul";
        }else if(tag.equals("ol")){
            parent="ol";
        }

        if(tag.equals("customLi")){
            char lastChar = 0;
            // A newline is added before the marker only when the output does not already end in
            // one, which avoids a blank line.
            if (output.length() > 0) {
                lastChar = output.charAt(output.length() - 1);
            }
            // An item is ignored only until some list tag has set parent; after that, parent keeps
            // its value across later items.
            if (parent==null){
                return;
            }else if (parent.equals("ul")){
                if(first){
                    if(lastChar=='\n'){
                        output.append("\t"+"\u2022"+"  ");
                    }else{
                        output.append("\n"+"\t"+"\u2022"+"  ");
                    }
                    first= false;
                }else{
                    first = true;
                }
            }else{
                if(first){
                    if(lastChar=='\n'){
                        output.append("\t"+index+ ". ");
                    }else{
                        output.append("\n"+"\t"+index+". ");
                    }
                    first= false;
                    index++;
                }else{
                    first = true;
                }
            }
        }
    }

    public static String prepareStringForTaging(String html){
        String result = html.replace("<li>", "<customLi>");
        result = result.replace("</li>", "</customLi>");
        result = result.replace("<ul>", "<customUl>");
        result = result.replace("</ul>", "</customUl>");
        return result;
    }
}
