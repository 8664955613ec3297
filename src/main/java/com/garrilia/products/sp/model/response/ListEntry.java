package com.garrilia.products.sp.model.response;

/**
 * An entry of a top-level JSON list reply (ApiResponseParser.parseListEntryArray); no screen reads
 * its fields.
 */
public class ListEntry {
}
