package com.telveno.client.aop;

import com.telveno.client.annotation.RequirePermission;
import com.telveno.client.service.PermissionService;

import java.util.Set;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.beans.factory.annotation.Autowired;

@Aspect
public class PermissionAspect {
    
    @Autowired
    PermissionService permissionService;
    
    @Pointcut("@annotation(com.telveno.client.annotation.RequirePermission)")
    public void controllerHandle(){}

    /**
     * 用户拥有所需权限时才执行目标方法，否则（或出错时）返回null
     */
    @Around("@annotation(annotation)")
    public Object checkPermission(ProceedingJoinPoint joinPoint, RequirePermission annotation) throws Throwable {
        // Around advice bound to the annotation parameter, so it wraps every method carrying
        // RequirePermission. The caller gets null both when the permission is missing and when
        // anything throws, including the target method itself.
        Object res = null;
        try {
            String permission = annotation.value();
            // Fetched from the permission service on every call, so each guarded invocation makes
            // one HTTP request.
            Set<String> permissions = permissionService.getPermissions();
            // If the service ever returned a null set, this would throw, and the request would
            // fall into the catch and return null.
            if(permissions.contains(permission)){
                res = joinPoint.proceed();
            }else{
                res = null;
            }
        } catch (Exception e){
            e.printStackTrace();
        } catch (Throwable e) {
        }

        return res;
    }
}
