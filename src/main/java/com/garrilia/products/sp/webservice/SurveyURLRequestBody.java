/*
 * Request body holding one int Source, which is 0 until setSource is called.
 */
package com.garrilia.products.sp.webservice;

public class SurveyURLRequestBody {

    private int Source;

    public void setSource(int source) {
        Source = source;
    }
}
