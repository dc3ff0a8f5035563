/* Stand-in for the SwiftPass (威富通) pay SDK under its older package spelling com.switfpass.pay (outside code no registry serves): the same stand-in as com.swiftfintech.pay. */
package com.switfpass.pay;

public class MainApplication extends com.swiftfintech.pay.MainApplication {
}
