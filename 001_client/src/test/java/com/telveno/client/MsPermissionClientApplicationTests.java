/*
 * Overview: Starts the whole client on a random port and checks its beans, filters and permission
 * calls. The token check calls the registered filter directly with mock objects. The other checks
 * go through TestRestTemplate against /hello/hello. Tokens are signed here with the configured
 * secret, or with a different one to force a failure. Tests that change shared state, such as the
 * service URL or the thread-locals, restore it in finally blocks.
 */
package com.telveno.client;

import com.auth0.jwt.algorithms.Algorithm;
import com.sun.net.httpserver.HttpServer;
import com.telveno.client.aop.PermissionAspect;
import com.telveno.client.controller.loginController;
import com.telveno.client.service.PermissionService;
import com.telveno.client.utils.ThreadLocalUtil;
import com.telveno.client.vo.JWT;

import java.net.InetSocketAddress;
import java.util.Set;

import javax.servlet.Filter;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import static org.junit.jupiter.api.Assertions.*;

/**
 * 启动、token校验、跳转、权限页和权限服务调用；后两者需要权限服务替身（stubs/permission_server.py，9001端口）在运行
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class MsPermissionClientApplicationTests {

    @Autowired
    ApplicationContext context;

    @Autowired
    TestRestTemplate rest;

    @Autowired
    JWT jwt;

    @Autowired
    PermissionService permissionService;

    /**
     * Builds a token whose only claim is the subject, signed with HMAC256 under the given secret,
     * matching what TokenCheckFilter verifies.
     */
    private String token(String username, String secret) {
        return com.auth0.jwt.JWT.create().withSubject(username).sign(Algorithm.HMAC256(secret));
    }

    /**
     * Passing null omits the Authorization header entirely, which is the case RedirectFilter acts
     * on.
     */
    private ResponseEntity<String> hello(String token) {
        HttpHeaders headers = new HttpHeaders();
        if (token != null) {
            headers.set("Authorization", token);
        }
        return rest.exchange("/hello/hello", HttpMethod.GET, new HttpEntity<>(headers), String.class);
    }

    @Test
    void startsWithBeans() {
        assertNotNull(jwt.getSecret());
        assertNotNull(context.getBean(PermissionAspect.class));
    }

    @Test
    void tokenCheck() throws Exception {
        // Fetches the filter from its registration bean by bean name, so renaming
        // "tokenCheckFilterRegister" breaks this test.
        Filter filter = ((FilterRegistrationBean<?>) context.getBean("tokenCheckFilterRegister")).getFilter();
        String token = token("admin", jwt.getSecret());
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("Authorization", token);
        String[] seen = new String[2];
        // The lambda acts as the rest of the chain and records the thread-locals while they are
        // set.
        filter.doFilter(request, new MockHttpServletResponse(), (req, res) -> {
            seen[0] = ThreadLocalUtil.userNameLocal.get();
            seen[1] = ThreadLocalUtil.tokenLocal.get();
        });
        assertArrayEquals(new String[]{"admin", token}, seen);
        // After doFilter returns, both thread-locals must be empty again, which proves the finally
        // block ran.
        assertNull(ThreadLocalUtil.userNameLocal.get());
        assertNull(ThreadLocalUtil.tokenLocal.get());

        // A token signed with a different secret fails verification, so the full HTTP path returns
        // 401.
        assertEquals(HttpStatus.UNAUTHORIZED, hello(token("admin", "other-secret")).getStatusCode());
    }

    @Test
    void redirectWithoutToken() {
        ResponseEntity<String> res = hello(null);
        assertEquals(HttpStatus.FOUND, res.getStatusCode());
        // A request with no token gets a 302 whose Location is the configured login URL carrying
        // the appid.
        assertEquals("http://127.0.0.1:9001/login?appid=ms-permission-client", res.getHeaders().getLocation().toString());
    }

    @Test
    void pageNeedsPermission() throws Exception {
        ResponseEntity<String> admin = hello(token("admin", jwt.getSecret()));
        assertEquals(HttpStatus.OK, admin.getStatusCode());
        assertTrue(admin.getBody().contains("<title>hello</title>"));
        ResponseEntity<String> guest = hello(token("guest", jwt.getSecret()));
        // A guest token passes signature checks but must not reach the page, so the status differs
        // from 200 and the page title is absent.
        assertNotEquals(HttpStatus.OK, guest.getStatusCode());
        assertFalse(String.valueOf(guest.getBody()).contains("<title>hello</title>"));

        // 权限服务答空：错误交给调用方，而不是当作正常返回null
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The local server answers every path with 200 and no body, because a length of -1 tells
        // HttpServer to send none.
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        String redirectUrl = permissionService.getRedirectUrl();
        // Points the permission service at the empty server; checkLogin(null) is then expected to
        // throw NullPointerException.
        permissionService.setRedirectUrl("http://127.0.0.1:" + server.getAddress().getPort());
        try {
            assertThrows(NullPointerException.class, () -> context.getBean(loginController.class).checkLogin(null));
        } finally {
            // Restores the original URL so later tests reach the real permission stub again.
            permissionService.setRedirectUrl(redirectUrl);
            server.stop(0);
        }
    }

    @Test
    void rolesAndPermissions() {
        // Sets the same thread-locals the token filter would set, then expects admin's role and
        // permissions from the permission stub.
        ThreadLocalUtil.userNameLocal.set("admin");
        ThreadLocalUtil.tokenLocal.set(token("admin", jwt.getSecret()));
        try {
            assertEquals(Set.of("admin"), permissionService.getRoles());
            assertEquals(Set.of("menu:view", "menu:delete"), permissionService.getPermissions());
        } finally {
            ThreadLocalUtil.userNameLocal.remove();
            ThreadLocalUtil.tokenLocal.remove();
        }
    }
}
