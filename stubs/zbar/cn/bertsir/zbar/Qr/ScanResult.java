// Stand-in for bertsir zbar's ScanResult: the text that was "scanned".
package cn.bertsir.zbar.Qr;

public class ScanResult {

    public final String content;

    public ScanResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
