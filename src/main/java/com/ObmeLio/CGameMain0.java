/*
 * Declares CGameMain0, a CUiBase subclass that adds no members.
 */
package com.ObmeLio;

public class CGameMain0 extends CUiBase {
}
