/*
 * Empty package-private class with no fields or methods.
 */
package com.bratetix.commonapp.module.login.role;

class RolePlaceholder {
}
