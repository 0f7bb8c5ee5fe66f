// Stand-in for the QiYu customer-service SDK's description of the page a consultation starts from.
package com.qiyukf.unicorn.api;

public class ConsultSource {

    public ConsultSource(String uri, String title, String custom) {
    }
}
