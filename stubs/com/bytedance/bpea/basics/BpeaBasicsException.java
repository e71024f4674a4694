// Stand-in for the maker's privacy-access gateway error (com.bytedance.bpea, not served): thrown when
// a guarded device access is refused. The stand-in gateway refuses nothing.
package com.bytedance.bpea.basics;

public class BpeaBasicsException extends RuntimeException {
    public BpeaBasicsException(String message) {
        super(message);
    }
}
