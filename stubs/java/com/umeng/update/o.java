// Stand-in for Umeng's UpdateResponse under its obfuscated name o.
package com.umeng.update;

public class o extends UpdateResponse {
}
