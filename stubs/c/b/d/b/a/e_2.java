package c.b.d.b.a;

// Stand-in for ML Kit's marker type taken (unused) by the BarcodeScannerOptions constructor.
final class e_2 {
}
