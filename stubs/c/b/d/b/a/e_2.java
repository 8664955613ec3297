// Stand-in for ML Kit's marker type taken (unused) by the BarcodeScannerOptions constructor.
package c.b.d.b.a;

final class e_2 {
}
