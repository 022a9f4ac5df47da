/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.bratetix.commonapp.module.record;

class RecordStub {
}
