// Stand-in for Umeng's UpdateResponse: what an update check found (a type only: the stand-in never
// finds an update).
package com.umeng.update;

public class UpdateResponse {
}
