package com.pellario.lib.pahoservice;

/**
 * Enumeration of the results for operations on the Client Service
 */
enum PahoResult {
    // Action has completed successfully
    OK,
    // Action has failed
    ERROR,
    // Result unknown
    NO_RESULT
    }
