package com.garrilia.products.sp.base;

import h.b0;
import h.d0;
import h.w;

import j.q.x;

import java.util.List;

public interface ApiService {

    // Generic POST (JSON)
    @j.q.k({"Content-type: application/json", "Accept: */*"})
    @j.q.o
    j.b_2<d0> postRequest(
            @x String url,
            @j.q.a Object body
    );

    // Generic POST (JSON, with Authorization)
    @j.q.k({"Content-type: application/json", "Accept: */*"})
    @j.q.o
    j.b_2<d0> postRequestWithAuth(
            @j.q.i_2("Authorization") String token,
            @x String url,
            @j.q.a Object body
    );

    // Upload Multipart
    @j.q.l
    @j.q.o
    j.b_2<d0> uploadDocument(
            @j.q.q("InputData") b0 inputData,
            @j.q.q List<w.b_2> files,
            @j.q.i_2("Authorization") String token,
            @x String url
    );

    // Request with Authorization, no body
    @j.q.f_2
    j.b_2<d0> getStatement(
            @j.q.i_2("Authorization") String token,
            @x String url
    );
}
