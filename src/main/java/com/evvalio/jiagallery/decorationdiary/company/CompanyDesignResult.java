/*
 * Holds a single private status value and exposes no methods.
 */
package com.evvalio.jiagallery.decorationdiary.company;

public class CompanyDesignResult {

    private String status;
}
