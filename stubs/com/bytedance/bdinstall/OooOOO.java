// Stands for the device-register SDK's install event (obfuscated name kept). Plain: this build
// registers no device with a server, so no such event carries data.
package com.bytedance.bdinstall;

public class OooOOO {
}
